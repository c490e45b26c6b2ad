/*
 * Groups four media lists (video, photo, voice and honor) under data, next to an int code. Fields
 * are private with no setters or constructors, so they hold only what is assigned reflectively. An
 * absent list is null rather than empty, so callers must null-check it before iterating.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ExampleBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<VideoBean> video;
        private List<PhotoBean> photo;
        private List<VoiceBean> voice;
        private List<HonorBean> honor;

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public List<VoiceBean> getVoice() {
            return voice;
        }

        public List<HonorBean> getHonor() {
            return honor;
        }

        public static class VideoBean {

            private String vod_id;
            private String vod_cover_url;

            public String getVod_id() {
                return vod_id;
            }

            public String getVod_cover_url() {
                return vod_cover_url;
            }
        }

        /**
         * Photo and honor entries have the same single view_url shape but are separate types, so
         * they cannot be mixed in one typed list.
         */
        public static class PhotoBean {

            private String view_url;

            public String getView_url() {
                return view_url;
            }
        }

        public static class VoiceBean {

            private String view_url;
            /**
             * voice_length is text, so a caller that needs a number must parse it, and a
             * non-numeric value fails there.
             */
            private String voice_length;

            public String getView_url() {
                return view_url;
            }

            public String getVoice_length() {
                return voice_length;
            }
        }

        public static class HonorBean {

            private String view_url;

            public String getView_url() {
                return view_url;
            }
        }
    }
}
