// Stand-in for BadgeView's QBadgeView: draws a red dot with the number over the bound view (through its parent's overlay); 0 draws nothing.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gravity = Gravity.END | Gravity.TOP;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Badge bindTarget(View target) {
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                layout(l, t, r, b);
            }
        });
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored; the library can animate the hiding.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        // Negative numbers are drawn as text here; the library shows a bare dot instead.
        String text = number > 99 ? "99+" : String.valueOf(number);
        float radius = Math.max(paint.getTextSize(), paint.measureText(text) / 2 + paint.getTextSize() / 3);
        // Any gravity but CENTER draws at the top end, unlike the library, which honors each
        // gravity.
        float cx = gravity == Gravity.CENTER ? getWidth() / 2f : getWidth() - radius;
        float cy = gravity == Gravity.CENTER ? getHeight() / 2f : radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy + paint.getTextSize() / 3, paint);
    }
}
