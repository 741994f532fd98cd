package com.sollaVel.dslrcamera.DSLR.sticker;

import com.sollaVel.dslrcamera.R;

import java.util.ArrayList;

/**
 * The stickers on offer, in nine categories. stickers is the category on show and
 * selectedStickers the stickers picked, across categories; both are shared by the sticker
 * screens.
 */
public class StickerCatalog {
    public static final int CATEGORY_1 = 1;
    public static final int CATEGORY_2 = 2;
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int CATEGORY_7 = 7;
    public static final int CATEGORY_8 = 8;
    public static final int CATEGORY_9 = 9;

    /**
     * The pictures of each category, CATEGORY_1 first.
     */
    private static final int[][] PICTURES = {
            {R.drawable.sticker_1_1, R.drawable.sticker_1_2, R.drawable.sticker_1_3, R.drawable.sticker_1_4, R.drawable.sticker_1_5},
            {R.drawable.sticker_2_1, R.drawable.sticker_2_2, R.drawable.sticker_2_3, R.drawable.sticker_2_4, R.drawable.sticker_2_5},
            {R.drawable.sticker_3_1, R.drawable.sticker_3_2, R.drawable.sticker_3_3, R.drawable.sticker_3_4, R.drawable.sticker_3_5},
            {R.drawable.sticker_4_1, R.drawable.sticker_4_2, R.drawable.sticker_4_3, R.drawable.sticker_4_4, R.drawable.sticker_4_5},
            {R.drawable.sticker_5_1, R.drawable.sticker_5_2, R.drawable.sticker_5_3, R.drawable.sticker_5_4, R.drawable.sticker_5_5},
            {R.drawable.sticker_6_1, R.drawable.sticker_6_2, R.drawable.sticker_6_3, R.drawable.sticker_6_4, R.drawable.sticker_6_5},
            {R.drawable.sticker_7_1, R.drawable.sticker_7_2, R.drawable.sticker_7_3, R.drawable.sticker_7_4, R.drawable.sticker_7_5},
            {R.drawable.sticker_8_1, R.drawable.sticker_8_2, R.drawable.sticker_8_3, R.drawable.sticker_8_4, R.drawable.sticker_8_5},
            {R.drawable.sticker_9_1, R.drawable.sticker_9_2, R.drawable.sticker_9_3, R.drawable.sticker_9_4, R.drawable.sticker_9_5}
    };

    public static ArrayList stickers = new ArrayList();
    public static ArrayList selectedStickers = new ArrayList();

    private static ArrayList<ArrayList<Sticker>> categories;

    /**
     * Builds the categories on the first call only, so a later visit shows the same Sticker
     * objects, with the picked ones still marked.
     */
    public static void loadStickers() {
        if (categories != null) {
            return;
        }
        categories = new ArrayList<>();
        for (int[] pictures : PICTURES) {
            ArrayList<Sticker> category = new ArrayList<>();
            for (int picture : pictures) {
                category.add(new Sticker(picture));
            }
            categories.add(category);
        }
    }

    public static void selectCategory(int category) {
        stickers = categories.get(category - 1);
    }
}
