/*
 * Shared constants for the Imgur and Giphy web APIs: base hosts, endpoint paths appended to them,
 * media URL prefixes, file extensions and the Giphy API key.
 */
package com.tj2611.craygif.constant;

public class AppConstant {

    //IMGUR base urls
    public static final String IMG_URL = "http://i.imgur.com/";
    public static final String API_HOST = "https://api.imgur.com/3/";

    public class Extension{
        /**
         * Each extension includes its leading dot, so it appends straight to a base name, turning
         * "abc" into "abc.gif".
         */
        public static final String GIFV = ".gifv";
        public static final String GIF = ".gif";
        public static final String MP4 = ".mp4";
        public static final String PNG = ".png";
    }

    //Giphy According to Content Type
    public static final String GIF_BASE_IMAGE_URL = "https://media1.giphy.com/media/";
    public static final String GIPHY_HOST  ="https://api.giphy.com";
    public static final String GIPHY_TRENDING = "/v1/gifs/trending";
    public static final String GIPHY_SEARCH = "/v1/gifs/search";
    public static final String GIPHY_RANDOM = "/v1/gifs/random";

    public static final String GIPHY_STICKER_TRENDING = "/v1/stickers/trending";
    public static final String GIPHY_STICKER_SEARCH = "/v1/stickers/search";

    //Giphy API key
    public static final String GIPHY_API_KEY="YOUR_GIPHY_API_KEY";

}
