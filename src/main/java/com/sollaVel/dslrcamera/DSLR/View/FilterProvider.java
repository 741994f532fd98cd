/*
 * Supplies the fixed catalogue of filter looks through one shared, lazily created instance.
 * Callers get the instance from getInstance and then call getFilters, which builds a new list of
 * 46 FilterItem entries on each call. The first entry is the plain look; each of the other 45
 * pairs an ACV_ look type with the raw resource of the same name. Ids run "1" to "46" in list
 * order, so the entry with id n always sits at index n - 1.
 */
package com.sollaVel.dslrcamera.DSLR.View;

import com.sollaVel.dslrcamera.DSLR.model.FilterItem;
import com.sollaVel.dslrcamera.R;

import java.util.ArrayList;
import java.util.List;

public class FilterProvider {
    /**
     * Stays null until the first getInstance call, then holds the one instance for the life of the
     * process.
     */
    private static FilterProvider instance;

    /**
     * Private so that getInstance is the only place an instance can be made.
     */
    private FilterProvider() {
    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance, because the
     * second one to enter finds it already set.
     */
    public static FilterProvider getInstance() {
        if (instance == null) {
            synchronized (FilterProvider.class) {
                if (instance == null) {
                    instance = new FilterProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is cached, so each caller gets its own list and can reorder or trim it without
     * touching another caller's copy. Position matters to adapters that pick by index; for
     * example, index 9 holds id "10", the cold_desert look.
     */
    public List<FilterItem> getFilters() {
        List<FilterItem> filterLooks = new ArrayList<>();
        // Entry 1, the normal look, has no curve file.
        filterLooks.add(new FilterItem("1", FilterLook.LookType.NORMAL, 0, 0));
        // The third argument is 0 in every entry. The last argument is the raw resource whose name
        // matches the look type's suffix, and a new look needs an entry in both places.
        filterLooks.add(new FilterItem("2", FilterLook.LookType.ACV_afterglow, 0, R.raw.afterglow));
        filterLooks.add(new FilterItem("3", FilterLook.LookType.ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));
        filterLooks.add(new FilterItem("4", FilterLook.LookType.ACV_ambers, 0, R.raw.ambers));
        filterLooks.add(new FilterItem("5", FilterLook.LookType.ACV_august_march, 0, R.raw.august_march));
        filterLooks.add(new FilterItem("6", FilterLook.LookType.ACV_aurora, 0, R.raw.aurora));
        filterLooks.add(new FilterItem("7", FilterLook.LookType.ACV_blood_orange, 0, R.raw.blood_orange));
        filterLooks.add(new FilterItem("8", FilterLook.LookType.ACV_blue_poppies, 0, R.raw.blue_poppies));
        filterLooks.add(new FilterItem("9", FilterLook.LookType.ACV_carousel, 0, R.raw.carousel));
        filterLooks.add(new FilterItem("10", FilterLook.LookType.ACV_cold_desert, 0, R.raw.cold_desert));
        filterLooks.add(new FilterItem("11", FilterLook.LookType.ACV_cold_heart, 0, R.raw.cold_heart));
        filterLooks.add(new FilterItem("12", FilterLook.LookType.ACV_digital_film, 0, R.raw.digital_film));
        filterLooks.add(new FilterItem("13", FilterLook.LookType.ACV_documentary, 0, R.raw.documentary));
        filterLooks.add(new FilterItem("14", FilterLook.LookType.ACV_electric, 0, R.raw.electric));
        filterLooks.add(new FilterItem("15", FilterLook.LookType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));
        filterLooks.add(new FilterItem("16", FilterLook.LookType.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        filterLooks.add(new FilterItem("17", FilterLook.LookType.ACV_green_envy, 0, R.raw.green_envy));
        filterLooks.add(new FilterItem("18", FilterLook.LookType.ACV_humming_bees, 0, R.raw.humming_bees));
        filterLooks.add(new FilterItem("19", FilterLook.LookType.ACV_hummingbirds, 0, R.raw.hummingbirds));
        filterLooks.add(new FilterItem("20", FilterLook.LookType.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        filterLooks.add(new FilterItem("21", FilterLook.LookType.ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        filterLooks.add(new FilterItem("22", FilterLook.LookType.ACV_light_parades, 0, R.raw.light_parades));
        filterLooks.add(new FilterItem("23", FilterLook.LookType.ACV_lullabye, 0, R.raw.lullabye));
        filterLooks.add(new FilterItem("24", FilterLook.LookType.ACV_midnight_hour, 0, R.raw.midnight_hour));
        filterLooks.add(new FilterItem("25", FilterLook.LookType.ACV_moth_wings, 0, R.raw.moth_wings));
        filterLooks.add(new FilterItem("26", FilterLook.LookType.ACV_old_postcards, 0, R.raw.old_postcards));
        filterLooks.add(new FilterItem("27", FilterLook.LookType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        filterLooks.add(new FilterItem("28", FilterLook.LookType.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        filterLooks.add(new FilterItem("29", FilterLook.LookType.ACV_pistol, 0, R.raw.pistol));
        filterLooks.add(new FilterItem("30", FilterLook.LookType.ACV_ragdoll, 0, R.raw.ragdoll));
        filterLooks.add(new FilterItem("31", FilterLook.LookType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        filterLooks.add(new FilterItem("32", FilterLook.LookType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        filterLooks.add(new FilterItem("33", FilterLook.LookType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        filterLooks.add(new FilterItem("34", FilterLook.LookType.ACV_set_you_free, 0, R.raw.set_you_free));
        filterLooks.add(new FilterItem("35", FilterLook.LookType.ACV_snow_white, 0, R.raw.snow_white));
        filterLooks.add(new FilterItem("36", FilterLook.LookType.ACV_sparks, 0, R.raw.sparks));
        filterLooks.add(new FilterItem("37", FilterLook.LookType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        filterLooks.add(new FilterItem("38", FilterLook.LookType.ACV_twin_lungs, 0, R.raw.twin_lungs));
        filterLooks.add(new FilterItem("39", FilterLook.LookType.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        filterLooks.add(new FilterItem("40", FilterLook.LookType.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        filterLooks.add(new FilterItem("41", FilterLook.LookType.ACV_window_warmth, 0, R.raw.window_warmth));
        filterLooks.add(new FilterItem("42", FilterLook.LookType.ACV_daisyspell, 0, R.raw.daisyspell));
        filterLooks.add(new FilterItem("43", FilterLook.LookType.ACV_goldvase, 0, R.raw.goldvase));
        filterLooks.add(new FilterItem("44", FilterLook.LookType.ACV_lemonpell, 0, R.raw.lemonpell));
        filterLooks.add(new FilterItem("45", FilterLook.LookType.ACV_oldpoppy, 0, R.raw.oldpoppy));
        filterLooks.add(new FilterItem("46", FilterLook.LookType.ACV_ivorybow, 0, R.raw.ivorybow));
        // The list always holds 46 items, so it is never empty.
        return filterLooks;
    }
}
