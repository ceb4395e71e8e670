/*
 * Keeps the app's map and rain-layer settings in the private "AppData" shared preferences file,
 * behind one instance for the whole process. Zoom, map type and location are read from storage on
 * every get. The boolean, integer and float layer settings are loaded into a nullable field on the
 * first get and served from that field after that. Setters for the cached values update the field
 * and the key together, and every setter commits at once, so field and storage agree as long as
 * all writes to these keys go through this class. A getter returns a fixed default while its key
 * has never been written.
 */
package jp.zalnorio.rainmap.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class AppPreferences {
    private static AppPreferences instance = null;
    private SharedPreferences prefs;
    /**
     * A single editor is created once in the constructor and reused by every setter. Each setter's
     * commit() writes synchronously, so the change is stored by the time the setter returns.
     */
    private SharedPreferences.Editor editor;
    
    /**
     * Null means not yet loaded. The matching getter fills the field from storage on first use and
     * never reads that key again, so later changes made to the key outside this class are not
     * seen.
     */
    private Boolean rotation = null;
    private Boolean autoRefresh = null;
    private Boolean mapLocation = null;
    private Boolean xrainVisible = null;
    private Integer xrainAdsec = null;
    private Float xrainTrans = null;
    private Boolean ameshVisible = null;
    private Integer ameshAdsec = null;
    private Boolean ameshEraseBg = null;
    private Float ameshTrans = null;
    private Boolean highresoradVisible = null;
    private Integer highresoradAdsec = null;
    private Float highresoradTrans = null;

    /**
     * The editor is opened here without a commit, which the lint check would flag; each setter
     * commits after its put.
     */
    @SuppressLint("CommitPrefEdits")
    private AppPreferences(Context context){
        prefs = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * The unsynchronized test avoids taking the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each building one. Only the
     * context given on the first call is used; contexts passed on later calls are ignored.
     */
    public static AppPreferences getInstance(Context context){
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }
    
    public void setZoom(float zoom){
        editor.putFloat("zoom", zoom).commit();
    }
    
    public float getZoom(){
        // Returns zoom 7 until a zoom has been saved.
        float zoom = prefs.getFloat("zoom", 7f);
        return zoom;
    }
    
    public void setType(int type){
        editor.putInt("type", type).commit();
    }
    
    public int getType(){
        int type = prefs.getInt("type", GoogleMap.MAP_TYPE_NORMAL);
        return type;
    }
    
    /**
     * Coordinates are stored as decimal strings rather than floats, so the full double value
     * survives the round trip through getLocation.
     */
    public void setLocation(LatLng latlng){
        editor.putString("latitude", String.valueOf(latlng.latitude))
        .putString("longitude", String.valueOf(latlng.longitude)).commit();
    }
    
    public LatLng getLocation(){
        String latitude = prefs.getString("latitude", "35.689685");
        String longitude = prefs.getString("longitude", "139.700220");
        // Both strings are parsed back here. A stored value that is not a number makes parseDouble
        // throw NumberFormatException.
        LatLng latlng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        return latlng;
    }
    
    public void setRotation(boolean rotation){
        this.rotation = rotation;
        editor.putBoolean("dorien", rotation).commit();
    }
    
    public boolean isRotation(){
        if(rotation==null){
            // The stored key is "dorien", so that key must stay the same for existing saved values
            // to load.
            rotation = prefs.getBoolean("dorien", false);
        }
        return rotation;
    }
    
    public void setAutoRefresh(boolean autoRefresh){
        this.autoRefresh = autoRefresh;
        editor.putBoolean("autorefresh", autoRefresh).commit();
    }
    
    public boolean isAutoRefresh(){
        if(autoRefresh==null){
            autoRefresh = prefs.getBoolean("autorefresh", false);
        }
        return autoRefresh;
    }

    public void setMapLocation(boolean mapLocation){
        this.mapLocation = mapLocation;
        editor.putBoolean("mloc", mapLocation).commit();
    }
    
    public boolean isMapLocation(){
        if(mapLocation==null){
            // This flag defaults to true, as xrain visibility does; the other flags default to
            // false.
            mapLocation = prefs.getBoolean("mloc", true);
        }
        return mapLocation;
    }
    
    public void setXrainVisible(boolean visible){
        this.xrainVisible = visible;
        editor.putBoolean("isvisibilityxrain", visible).commit();
    }
    
    public boolean isXrainVisible(){
        if(xrainVisible==null){
            xrainVisible = prefs.getBoolean("isvisibilityxrain", true);
        }
        return xrainVisible;
    }
    
    /**
     * This class has no setter for this value. It returns whatever is stored under "xrainadsec",
     * or -60 if nothing is, and caches the result for the life of the instance.
     */
    public int getXrainAdsec(){
        if(xrainAdsec==null){
            xrainAdsec = prefs.getInt("xrainadsec", -60);
        }
        return xrainAdsec;
    }
    
    public void setXrainTrans(float trans){
        this.xrainTrans = trans;
        editor.putFloat("xraintrans", trans).commit();
    }
    
    public float getXrainTrans(){
        if(xrainTrans==null){
            // The default of 0.5 is the same for all three layer transparency values.
            xrainTrans = prefs.getFloat("xraintrans", 0.5f);
        }
        return xrainTrans;
    }
    
    public void setAmeshVisible(boolean visible){
        this.ameshVisible = visible;
        editor.putBoolean("isvisibilityamesh", visible).commit();
    }
    
    public boolean isAmeshVisible(){
        if(ameshVisible==null){
            ameshVisible = prefs.getBoolean("isvisibilityamesh", false);
        }
        return ameshVisible;
    }

    /**
     * Read-only in this class, like the xrain value, with a default of -90.
     */
    public int getAmeshAdsec(){
        if(ameshAdsec==null){
            ameshAdsec = prefs.getInt("ameshadsec", -90);
        }
        return ameshAdsec;
    }
    
    public void setAmeshEraseBg(boolean eraseBg){
        this.ameshEraseBg = eraseBg;
        editor.putBoolean("amesherasebg", eraseBg).commit();
    }
    
    public boolean isAmeshEraseBg(){
        if(ameshEraseBg==null){
            ameshEraseBg = prefs.getBoolean("amesherasebg", false);
        }
        return ameshEraseBg;
    }
    
    public void setAmeshTrans(float trans){
        this.ameshTrans = trans;
        editor.putFloat("ameshtrans", trans).commit();
    }
    
    public float getAmeshTrans(){
        if(ameshTrans==null){
            ameshTrans = prefs.getFloat("ameshtrans", 0.5f);
        }
        return ameshTrans;
    }

    public void setHighresoradVisible(boolean visible){
        this.highresoradVisible = visible;
        editor.putBoolean("isvisibilityhighresorad", visible).commit();
    }
    
    public boolean isHighresoradVisible(){
        if(highresoradVisible==null){
            highresoradVisible = prefs.getBoolean("isvisibilityhighresorad", false);
        }
        return highresoradVisible;
    }
    
    /**
     * Read-only in this class, with a default of -180.
     */
    public int getHighresoradAdsec(){
        if(highresoradAdsec==null){
            highresoradAdsec = prefs.getInt("highresoradadsec", -180);
        }
        return highresoradAdsec;
    }

    public void setHighresoradTrans(float trans){
        this.highresoradTrans = trans;
        editor.putFloat("highresoradtrans", trans).commit();
    }
    
    public float getHighresoradTrans(){
        if(highresoradTrans==null){
            highresoradTrans = prefs.getFloat("highresoradtrans", 0.5f);
        }
        return highresoradTrans;
    }
   
}
