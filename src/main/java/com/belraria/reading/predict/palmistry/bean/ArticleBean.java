/*
 * Holds one article entry, with its cover image URL, title, creation time, lock flag and link,
 * each read through a plain getter.
 */
package com.belraria.reading.predict.palmistry.bean;

/**
 * Articles come as a list of DataBean; the field names are the JSON keys.
 */
public class ArticleBean {

    public static class DataBean {
        public String cover_url;
        public String title;
        public String create_time;
        /**
         * The getter isIs_locked takes its name from this field as it stands.
         */
        public boolean is_locked;
        public String link;

        public String getCover_url() {
            return cover_url;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isIs_locked() {
            return is_locked;
        }

        public String getLink() {
            return link;
        }
    }
}
