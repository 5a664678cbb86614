/*
 * Saves and reloads the online configuration. onConfigUpdated stores the entity's tag under
 * "DC_ETAG" and the Base64 of its a() bytes under "DC_CONFIGPARAMS" through z.e, then calls
 * initConfigParams. initConfigParams reads that string back through z.c, rebuilds an entity from
 * it and publishes the entity's b field as configParams.
 */
package com.dataeye.c;

import android.text.TextUtils;
import android.util.Base64;

import com.dataeye.ConfigParamsUpdateListener;

import java.util.Map;

public class p {

    static aa dataCallback=null;
    /**
     * Stays null until a non-empty stored string is parsed; if parsing fails, the previous value
     * is kept.
     */
    public  static Map configParams=null;

    public static String getEtag() {
        return z.c("DC_ETAG", "");
    }


    public static void onConfigUpdated(final com.dataeye.a.d onLineConfigEntity) {


        z.e("DC_ETAG", onLineConfigEntity.a);
        u_2.a("OnlineConfig update success, new tag = " + onLineConfigEntity.a);
        // Encoded with DEFAULT flags, which match the decode in initConfigParams.
        z.e("DC_CONFIGPARAMS",Base64.encodeToString(onLineConfigEntity.a(),Base64.DEFAULT));
        p.initConfigParams();
    }

    public static void setDataCallback(aa dataCallback){
        p.dataCallback=dataCallback;
    }

    public static void notifyUpdate(final boolean flag,final ConfigParamsUpdateListener configParamsListener) {
        h.b().post(new q(flag, configParamsListener));
        if (b.d) {
            t.a("DCConfigParams_update");
        }
    }

    public static void initConfigParams(){
        try {
            String configParamsStr = z.c("DC_CONFIGPARAMS", "");

            if(!TextUtils.isEmpty(configParamsStr)){
                byte[] data=Base64.decode(configParamsStr,Base64.DEFAULT);
                com.dataeye.b.c dataInputBuffer=new com.dataeye.b.c(data);
                com.dataeye.a.d onLineConfigEntity=new com.dataeye.a.d();
                onLineConfigEntity.a(dataInputBuffer);
                p.configParams=onLineConfigEntity.b;
            }
            ac.k();
        }catch (Throwable t){
            u_2.a("DCconfigParams init error , reason:"+t.getMessage(),t);
        }
    }
}
