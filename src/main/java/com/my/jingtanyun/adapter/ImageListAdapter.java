package com.my.jingtanyun.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.GlideUtils;

import java.io.File;
import java.util.List;

/**
 * Shows one picture per RecordFile in item_image_list rows; mContext here is the one inherited
 * from BaseQuickAdapter.
 */
public class ImageListAdapter extends BaseQuickAdapter<RecordFile, BaseViewHolder> {
    public ImageListAdapter(List<RecordFile> data) {
        super(R.layout.item_image_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFile item) {
        // A recycled row drops the picture it shows or still loads, so a row with nothing to load stays empty
        Glide.clear((ImageView) helper.getView(R.id.iv_pic));
        // Prefer the remote URL; otherwise fall back to the local file if it exists
        if(item.getUrl()!=null && item.getUrl().length() >0){
            GlideUtils.loadImage(mContext,item.getUrl(),helper.getView(R.id.iv_pic));
        }else if (item.getFilePath()!=null && item.getFilePath().length() >0){
            // Reached only when the URL is null or empty; if the path is also empty or the file is
            // missing, nothing is loaded and the view stays empty.
            File file=new File(item.getFilePath());
            if(file.exists()){
                GlideUtils.loadImage(mContext,file,helper.getView(R.id.iv_pic));
            }
        }

    }
}
