/*
 * Holds a static list of image paths and a video path string.
 */
package com.belrovan.photolocker.models;

import java.util.ArrayList;

public class Images_Paths {
	
 public static ArrayList<String> Image_paths;
 public static String Video_paths;
}
