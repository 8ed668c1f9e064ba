package com.zalrinex.camera.engine;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.a.a_2;
import jp.co.cyberagent.android.gpuimage.a.aa;
import jp.co.cyberagent.android.gpuimage.a.ab;
import jp.co.cyberagent.android.gpuimage.a.ac;
import jp.co.cyberagent.android.gpuimage.a.ad;
import jp.co.cyberagent.android.gpuimage.a.ae;
import jp.co.cyberagent.android.gpuimage.a.af;
import jp.co.cyberagent.android.gpuimage.a.ag;
import jp.co.cyberagent.android.gpuimage.a.ah;
import jp.co.cyberagent.android.gpuimage.a.ai;
import jp.co.cyberagent.android.gpuimage.a.aj;
import jp.co.cyberagent.android.gpuimage.a.ak;
import jp.co.cyberagent.android.gpuimage.a.al;
import jp.co.cyberagent.android.gpuimage.a.am;
import jp.co.cyberagent.android.gpuimage.a.b;
import jp.co.cyberagent.android.gpuimage.a.d;
import jp.co.cyberagent.android.gpuimage.a.e;
import jp.co.cyberagent.android.gpuimage.a.f;
import jp.co.cyberagent.android.gpuimage.a.g;
import jp.co.cyberagent.android.gpuimage.a.h;
import jp.co.cyberagent.android.gpuimage.a.i;
import jp.co.cyberagent.android.gpuimage.a.j;
import jp.co.cyberagent.android.gpuimage.a.k;
import jp.co.cyberagent.android.gpuimage.a.l;
import jp.co.cyberagent.android.gpuimage.a.m;
import jp.co.cyberagent.android.gpuimage.a.n;
import jp.co.cyberagent.android.gpuimage.a.o;
import jp.co.cyberagent.android.gpuimage.a.p;
import jp.co.cyberagent.android.gpuimage.a.q;
import jp.co.cyberagent.android.gpuimage.a.r;
import jp.co.cyberagent.android.gpuimage.a.s;
import jp.co.cyberagent.android.gpuimage.a.u;
import jp.co.cyberagent.android.gpuimage.a.v;
import jp.co.cyberagent.android.gpuimage.a.w;
import jp.co.cyberagent.android.gpuimage.a.x;
import jp.co.cyberagent.android.gpuimage.a.y;
import jp.co.cyberagent.android.gpuimage.a.z;

/**
 * Builds the filter menu and maps each FilterType to a new GPUImageFilter instance.
 */
public class FilterFactory {

    /**
     * Keeps three views of the same entries in step. names and types share indexes, so position i
     * in one matches position i in the other. Only addFilter keeps them aligned; writing to the
     * public lists directly breaks that.
     */
    public static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<FilterType> types = new LinkedList<FilterType>();
        public Map<String, FilterType> typeByName = new HashMap<>();

        /**
         * Adding a name twice appends it twice to both lists, while the map keeps only the later
         * type.
         */
        public void addFilter(final String name, final FilterType type) {
            names.add(name);
            types.add(type);
            typeByName.put(name, type);
        }

        /**
         * Returns null for a name never added. Lookups use the exact display string, so "Amoro"
         * resolves but "Amaro" does not.
         */
        public FilterType getType(final String name) {
            return typeByName.get(name);
        }
    }

    /**
     * Not every value appears in createFilterList. LOMO and the values from CONTRAST onward have
     * no entry there, and createFilter gives them the base GPUImageFilter.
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
     * Insertion order here is the order the names and types lists hold, with "None" at index 0.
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
     * Returns a new instance on every call, so callers never share filter state. A null type
     * throws NullPointerException from the switch.
     */
    public static GPUImageFilter createFilter(final FilterType type) {
        switch (type) {
            case CRAYON:
                return new h();
            case SKETCH:
                return new ac();
            case AMARO:
                return new a_2();
            case BRANNAN:
                return new e();
            case EARLYBIRD:
                return new i();
            case FREUD:
                return new m();
            case HEFE:
                return new o();
            case HUDSON:
                return new p();
            case INKWELL:
                return new q();
            case KEVIN:
                return new r();
            case N1977:
                return new u();
            case NASHVILLE:
                return new v();
            case PIXAR:
                return new x();
            case RISE:
                return new y();
            case SIERRA:
                return new ab();
            case TOASTER2:
                return new ai();
            case VALENCIA:
                return new aj();
            case WALDEN:
                return new ak();
            case WARM:
                return new al();
            case WHITECAT:
                return new am();
            case BLACKCAT:
                return new d();
            case SKINWHITEN:
                return new ad();
            case ROMANCE:
                return new z();
            case SAKURA:
                return new aa();
            case ANTIQUE:
                return new b();
            case CALM:
                return new f();
            case TENDER:
                return new ah();
            case COOL:
                return new g();
            case EMERALD:
                return new j();
            case EVERGREEN:
                return new k();
            case HEALTHY:
                return new n();
            case NOSTALGIA:
                return new w();
            // LOMO shares the NONE branch and gets the base GPUImageFilter.
            case LOMO:
            case NONE:
                return new GPUImageFilter();
            case LATTE:
                return new s();
            case SWEETS:
                return new ag();
            case FAIRYTALE:
                return new l();
            case SUNRISE:
                return new ae();
            case SUNSET:
                return new af();
            // Reached by the adjustment values such as CONTRAST, BRIGHTNESS and IMAGE_ADJUST,
            // which have no case above.
            default:
                return new GPUImageFilter();
        }
    }
}
