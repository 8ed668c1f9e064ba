/*
 * Holds the filter catalogue for the camera. createFilterList builds the ordered list of display
 * names and FilterType values shown to the user, and a name picked from it is turned back into a
 * type with getType. createFilter then builds a new GPUImageFilter for that type. LOMO and the
 * adjustment types from CONTRAST onward are never added to the list, and createFilter returns a
 * plain GPUImageFilter for them.
 */
package com.zalrinex.camera.engine;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.a.AmaroFilter;
import jp.co.cyberagent.android.gpuimage.a.SakuraFilter;
import jp.co.cyberagent.android.gpuimage.a.SierraFilter;
import jp.co.cyberagent.android.gpuimage.a.SketchFilter;
import jp.co.cyberagent.android.gpuimage.a.SkinWhitenFilter;
import jp.co.cyberagent.android.gpuimage.a.SunriseFilter;
import jp.co.cyberagent.android.gpuimage.a.SunsetFilter;
import jp.co.cyberagent.android.gpuimage.a.SweetsFilter;
import jp.co.cyberagent.android.gpuimage.a.TenderFilter;
import jp.co.cyberagent.android.gpuimage.a.Toaster2Filter;
import jp.co.cyberagent.android.gpuimage.a.ValenciaFilter;
import jp.co.cyberagent.android.gpuimage.a.WaldenFilter;
import jp.co.cyberagent.android.gpuimage.a.WarmFilter;
import jp.co.cyberagent.android.gpuimage.a.WhiteCatFilter;
import jp.co.cyberagent.android.gpuimage.a.AntiqueFilter;
import jp.co.cyberagent.android.gpuimage.a.BlackCatFilter;
import jp.co.cyberagent.android.gpuimage.a.BrannanFilter;
import jp.co.cyberagent.android.gpuimage.a.CalmFilter;
import jp.co.cyberagent.android.gpuimage.a.CoolFilter;
import jp.co.cyberagent.android.gpuimage.a.CrayonFilter;
import jp.co.cyberagent.android.gpuimage.a.EarlyBirdFilter;
import jp.co.cyberagent.android.gpuimage.a.EmeraldFilter;
import jp.co.cyberagent.android.gpuimage.a.EvergreenFilter;
import jp.co.cyberagent.android.gpuimage.a.FairytaleFilter;
import jp.co.cyberagent.android.gpuimage.a.FreudFilter;
import jp.co.cyberagent.android.gpuimage.a.HealthyFilter;
import jp.co.cyberagent.android.gpuimage.a.HefeFilter;
import jp.co.cyberagent.android.gpuimage.a.HudsonFilter;
import jp.co.cyberagent.android.gpuimage.a.InkwellFilter;
import jp.co.cyberagent.android.gpuimage.a.KevinFilter;
import jp.co.cyberagent.android.gpuimage.a.LatteFilter;
import jp.co.cyberagent.android.gpuimage.a.N1977Filter;
import jp.co.cyberagent.android.gpuimage.a.NashvilleFilter;
import jp.co.cyberagent.android.gpuimage.a.NostalgiaFilter;
import jp.co.cyberagent.android.gpuimage.a.PixarFilter;
import jp.co.cyberagent.android.gpuimage.a.RiseFilter;
import jp.co.cyberagent.android.gpuimage.a.RomanceFilter;

public class FilterFactory {

    /**
     * Three views of the same entries: names and types are index-aligned lists, because addFilter
     * appends to both, and typeByName gives lookup by name.
     */
    public static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<FilterType> types = new LinkedList<FilterType>();
        public Map<String, FilterType> typeByName = new HashMap<>();

        /**
         * A duplicate name is appended again to both lists, but in the map it replaces the earlier
         * entry, so the map then resolves that name to the last type added.
         */
        public void addFilter(final String name, final FilterType type) {
            names.add(name);
            types.add(type);
            typeByName.put(name, type);
        }

        /**
         * Lookup is exact and case-sensitive against the strings passed to addFilter, and it
         * returns null for an unknown name. Passing that null to createFilter throws
         * NullPointerException, because a switch on a null enum does.
         */
        public FilterType getType(final String name) {
            return typeByName.get(name);
        }
    }

    /**
     * The declaration order here differs from the menu order in createFilterList, so the UI
     * position of a filter comes from the list index and never from ordinal().
     */
    public static enum FilterType {
        NONE,
        FAIRYTALE,
        SUNRISE,
        SUNSET,
        WHITECAT,
        BLACKCAT,
        SKINWHITEN,
        HEALTHY,
        SWEETS,
        ROMANCE,
        SAKURA,
        WARM,
        ANTIQUE,
        NOSTALGIA,
        CALM,
        LATTE,
        TENDER,
        COOL,
        EMERALD,
        EVERGREEN,
        CRAYON,
        SKETCH,
        AMARO,
        BRANNAN,
        EARLYBIRD,
        FREUD,
        HEFE,
        HUDSON,
        INKWELL,
        KEVIN,
        LOMO,
        N1977,
        NASHVILLE,
        PIXAR,
        RISE,
        SIERRA,
        TOASTER2,
        VALENCIA,
        WALDEN,
        CONTRAST,
        BRIGHTNESS,
        EXPOSURE,
        HUE,
        SATURATION,
        SHARPEN,
        IMAGE_ADJUST
    }

    /**
     * Insertion order is the order shown to the user, with "None" first at index 0. Every call
     * builds a fresh list, so callers can change theirs without affecting other callers.
     */
    public static FilterList createFilterList() {
        final FilterList list = new FilterList();
        list.addFilter("None", FilterType.NONE);
        list.addFilter("Crayon", FilterType.CRAYON);
        list.addFilter("Sketch", FilterType.SKETCH);
        list.addFilter("WhiteCat", FilterType.WHITECAT);
        list.addFilter("Romance", FilterType.ROMANCE);
        list.addFilter("Antique", FilterType.ANTIQUE);
        list.addFilter("Sakura", FilterType.SAKURA);
        list.addFilter("BlackCat", FilterType.BLACKCAT);
        list.addFilter("SkinWhiten", FilterType.SKINWHITEN);
        list.addFilter("Amoro", FilterType.AMARO);
        list.addFilter("Walden", FilterType.WALDEN);
        list.addFilter("Calm", FilterType.CALM);
        list.addFilter("Brannan", FilterType.BRANNAN);
        list.addFilter("EarlyBird", FilterType.EARLYBIRD);
        list.addFilter("Freud", FilterType.FREUD);
        list.addFilter("Hefe", FilterType.HEFE);
        list.addFilter("Hudson", FilterType.HUDSON);
        list.addFilter("Inkwell", FilterType.INKWELL);
        list.addFilter("Kevin", FilterType.KEVIN);
        list.addFilter("N1977", FilterType.N1977);
        list.addFilter("Nashville", FilterType.NASHVILLE);
        list.addFilter("Pixar", FilterType.PIXAR);
        list.addFilter("Rise", FilterType.RISE);
        list.addFilter("Sierra", FilterType.SIERRA);
        list.addFilter("Toaster2", FilterType.TOASTER2);
        list.addFilter("Valencia", FilterType.VALENCIA);
        list.addFilter("Evergreen", FilterType.EVERGREEN);
        list.addFilter("Healthy", FilterType.HEALTHY);
        list.addFilter("Cool", FilterType.COOL);
        list.addFilter("Emerald", FilterType.EMERALD);
        list.addFilter("Latte", FilterType.LATTE);
        list.addFilter("Warm", FilterType.WARM);
        list.addFilter("Tender", FilterType.TENDER);
        list.addFilter("Sweets", FilterType.SWEETS);
        list.addFilter("Nostalgia", FilterType.NOSTALGIA);
        list.addFilter("Fairytale", FilterType.FAIRYTALE);
        list.addFilter("Sunrise", FilterType.SUNRISE);
        list.addFilter("Sunset", FilterType.SUNSET);
        return list;
    }

    /**
     * Every call returns a new filter instance, which the caller owns. NONE and LOMO share the
     * plain base GPUImageFilter, which passes the image through unchanged. The default branch
     * gives the same result for CONTRAST, BRIGHTNESS, EXPOSURE, HUE, SATURATION, SHARPEN and
     * IMAGE_ADJUST.
     */
    public static GPUImageFilter createFilter(final FilterType type) {
        switch (type) {
            case CRAYON:
                return new CrayonFilter();
            case SKETCH:
                return new SketchFilter();
            case AMARO:
                return new AmaroFilter();
            case BRANNAN:
                return new BrannanFilter();
            case EARLYBIRD:
                return new EarlyBirdFilter();
            case FREUD:
                return new FreudFilter();
            case HEFE:
                return new HefeFilter();
            case HUDSON:
                return new HudsonFilter();
            case INKWELL:
                return new InkwellFilter();
            case KEVIN:
                return new KevinFilter();
            case N1977:
                return new N1977Filter();
            case NASHVILLE:
                return new NashvilleFilter();
            case PIXAR:
                return new PixarFilter();
            case RISE:
                return new RiseFilter();
            case SIERRA:
                return new SierraFilter();
            case TOASTER2:
                return new Toaster2Filter();
            case VALENCIA:
                return new ValenciaFilter();
            case WALDEN:
                return new WaldenFilter();
            case WARM:
                return new WarmFilter();
            case WHITECAT:
                return new WhiteCatFilter();
            case BLACKCAT:
                return new BlackCatFilter();
            case SKINWHITEN:
                return new SkinWhitenFilter();
            case ROMANCE:
                return new RomanceFilter();
            case SAKURA:
                return new SakuraFilter();
            case ANTIQUE:
                return new AntiqueFilter();
            case CALM:
                return new CalmFilter();
            case TENDER:
                return new TenderFilter();
            case COOL:
                return new CoolFilter();
            case EMERALD:
                return new EmeraldFilter();
            case EVERGREEN:
                return new EvergreenFilter();
            case HEALTHY:
                return new HealthyFilter();
            case NOSTALGIA:
                return new NostalgiaFilter();
            case LOMO:
            case NONE:
                return new GPUImageFilter();
            case LATTE:
                return new LatteFilter();
            case SWEETS:
                return new SweetsFilter();
            case FAIRYTALE:
                return new FairytaleFilter();
            case SUNRISE:
                return new SunriseFilter();
            case SUNSET:
                return new SunsetFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
