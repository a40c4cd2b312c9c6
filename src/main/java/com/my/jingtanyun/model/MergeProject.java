/*
 * Payload for merging a site into a project: a project id plus one MergeHoleSite, which holds its
 * records, and each record holds its data files. The classes have setters only, so callers fill
 * them and nothing here reads the values back. Setters keep the list references they are given, so
 * later changes to a list show up in the payload.
 */
package com.my.jingtanyun.model;

import java.util.List;

/**
 * 把临时工程的孔位并入工程时提交的数据
 */
public class MergeProject {
    private Integer projectId;
    /**
     * Holds a single site, so merging several sites takes several payloads.
     */
    private MergeHoleSite site;

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setSite(MergeHoleSite site) {
        this.site = site;
    }

    public static class MergeHoleSite {
        private String name;
        private Integer investigationType;
        private List<Integer> collectionOption;
        private Integer depthMode;
        private Double depthPlateHead;
        private Double longitude;
        private Double latitude;
        private Double depth;
        private Boolean finished;
        private Integer finshedTime;
        private Integer time;
        /**
         * Each record carries its own file list in recordDatas, which gives the three-level tree
         * of site, records and files.
         */
        private List<MergeHoleSiteRecord> records;

        public void setName(String name) {
            this.name = name;
        }

        public void setInvestigationType(Integer investigationType) {
            this.investigationType = investigationType;
        }

        public void setCollectionOption(List<Integer> collectionOption) {
            this.collectionOption = collectionOption;
        }

        public void setDepthMode(Integer depthMode) {
            this.depthMode = depthMode;
        }

        public void setDepthPlateHead(Double depthPlateHead) {
            this.depthPlateHead = depthPlateHead;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setDepth(Double depth) {
            this.depth = depth;
        }

        public void setFinished(Boolean finished) {
            this.finished = finished;
        }

        public void setFinshedTime(Integer finshedTime) {
            this.finshedTime = finshedTime;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        /**
         * Stores the list itself, not a copy.
         */
        public void setRecords(List<MergeHoleSiteRecord> records) {
            this.records = records;
        }
    }

    /**
     * The fields num, time and depth match the keys SyncDataThread sends when it adds a single
     * record.
     */
    public static class MergeHoleSiteRecord {
        private Integer num;
        private Integer time;
        private Double depth;
        private List<MergeHoleSiteRecordFile> recordDatas;

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        public void setDepth(Double depth) {
            this.depth = depth;
        }

        public void setRecordDatas(List<MergeHoleSiteRecordFile> recordDatas) {
            this.recordDatas = recordDatas;
        }
    }

    /**
     * The fields fileType, fileSize, fileUrl and time match the keys SyncDataThread sends when it
     * registers an uploaded file.
     */
    public static class MergeHoleSiteRecordFile {
        private String fileType;
        private Integer fileSize;
        private String fileUrl;
        private Integer time;

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setTime(Integer time) {
            this.time = time;
        }
    }
}
