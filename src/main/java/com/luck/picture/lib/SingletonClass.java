package com.luck.picture.lib;

import java.util.ArrayList;

/** The image paths of the pages cropped last, kept for the screen that works on them next. */
public final class SingletonClass {
    private static SingletonClass instance;
    private final ArrayList<String> cropList = new ArrayList<>();

    public static SingletonClass getInstance() {
        if (instance == null) {
            instance = new SingletonClass();
        }
        return instance;
    }

    public ArrayList<String> getCropList() {
        return cropList;
    }
}
