// Stands in for MNImageBrowser's ImageBrowserConfig (only the orientation value used).
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }
}
