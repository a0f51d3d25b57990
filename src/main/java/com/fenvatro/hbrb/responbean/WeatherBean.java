/*
 * Holds weather data as nested static classes mirroring a response tree: query holds results,
 * which holds channel, whose location and item describe place and weather. item carries the
 * current condition and a forecast list. Every level implements Serializable, so the whole tree
 * can be put into an Intent extra.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 天气情况
 */
public class WeatherBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public query query;
    /**
     * City kept beside the query tree rather than inside it; channel.location carries its own
     * city.
     */
    public String city;

    public static class query implements Serializable {
        private static final long serialVersionUID = 1L;
        public String lang;
        public String created;
        public int count;
        /**
         * Nested class names are lower-case and equal their field names, so results names both the
         * type and the field.
         */
        public results results;

        public static class results implements Serializable {
            private static final long serialVersionUID = 1L;
            public channel channel;

            public static class channel implements Serializable {
                private static final long serialVersionUID = 1L;
                public String language;
                public String lastBuildDate;
                public String link;
                public String description;
                public location location;
                public item item;
                public String ttl;
                public String title;

                /**
                 * Place of the report: country, region and city.
                 */
                public static class location implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String country;
                    public String region;
                    public String city;
                }

                public static class item implements Serializable {
                    private static final long serialVersionUID = 1L;
                    /**
                     * List of forecasts entries; code is an int while high and low are Strings.
                     */
                    public List<forecasts> forecast;
                    public condition condition;

                    /**
                     * Current weather: numeric code, date, temperature as a String, and
                     * descriptive text.
                     */
                    public static class condition implements Serializable {
                        private static final long serialVersionUID = 1L;
                        public int code;
                        public String date;
                        public String temp;
                        public String text;
                    }

                    public static class forecasts implements Serializable {
                        private static final long serialVersionUID = 1L;
                        public int code;
                        public String date;
                        public String text;
                        public String high;
                        public String day;
                        public String low;
                    }
                }
            }
        }
    }

}
