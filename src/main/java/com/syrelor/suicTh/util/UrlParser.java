package com.syrelor.suicTh.util;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlParser {

    // Returns protocol, host and the first path segment, or null if the URL is malformed
    public static String getBaseUrl(String pageUrl) {
        try {
            URL url = new URL(pageUrl);
            String protocol = url.getProtocol();
            // The host excludes any port, so the port is dropped from the result.
            String host = url.getHost();
            String path = url.getPath();
            String[] pathSegments = path.split("/");
            // For path "/shop/item" this gives ["", "shop", "item"], so "/shop/" is used; an empty
            // path or "/" gives "".
            String baseUrl = pathSegments.length > 1 ? "/" + pathSegments[1] + "/" : "";
            return protocol + "://" + host + baseUrl;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }


}
