/*
 * Builds the SDK's built-in per-device defaults from the running device's build manufacturer,
 * model and board. The constructor fills one map with the following: audio processing blacklist
 * flags, a recorder source, H.264 codec blacklists, optional decoder MIME blacklists and an audio
 * mode. Each value is chosen by matching build strings. Every entry is then checked through
 * ConfigKeys.convertValue, entries it rejects are dropped, and the rest go to the base source's
 * load. All of this happens once, inside the constructor.
 */
package com.netease.nrtc.utility.config;

import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.config.source.ConfigOrigin;
import com.netease.nrtc.utility.config.source.ConfigSource;
import com.netease.nrtc.utility.config.store.ListConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CompatConfig extends ConfigSource {

    /**
     * Joins manufacturer, board and model with '#' for the one match below that needs all three at
     * once; NrtcConfigManager builds the same string as one of its device tags.
     */
    private static final String deviceKey = Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL;

    CompatConfig(ConfigOrigin origin) {
        super(origin);

        Map<String, Object> configs = new HashMap<>(16);
        // The manufacturer match here is exact and case-sensitive, unlike the equalsIgnoreCase
        // checks further down. Only the one listed manufacturer string starts with false, and
        // every other device starts with true.
        switch (Build.MANUFACTURER) {
            case "samsung":
                configs.put(ConfigKeys.hwAecBlacklist.name, false);
                break;
            default:
                configs.put(ConfigKeys.hwAecBlacklist.name, true);
                break;
        }
        // hw_aec 对于以下机型不支持
        switch (Build.MODEL) {
            // These models are forced to true whatever the manufacturer default was, so the model
            // list always wins over the switch above. The missing break does nothing harmful
            // because this is the last case.
            case "Lenovo S860e":
            case "MotoG3":
            case "ONE A2005":
            case "D6503":
                configs.put(ConfigKeys.hwAecBlacklist.name, true);
        }

        switch (Build.MANUFACTURER) {
            case "samsung":
                configs.put(ConfigKeys.hwNsBlacklist.name, false);
                break;
            default:
                configs.put(ConfigKeys.hwNsBlacklist.name, true);
                break;
        }
        // Noise suppression follows the same two-step rule: a manufacturer default first, then the
        // listed models forced to true.
        switch (Build.MODEL) {
            case "Lenovo S860e":
            case "Nexus 10":
            case "Nexus 9":
            case "ONE A2005":
                configs.put(ConfigKeys.hwNsBlacklist.name, true);
                break;
        }
        configs.put(ConfigKeys.hwAgcBlacklist.name, false);


        // The source starts at the platform's voice-communication source and is replaced by 0 only
        // for the two models below. The second model check ignores letter case.
        int source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        if(Build.MODEL.equals("ROB6_QW")){
            source = 0;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
            if(Build.MODEL.equalsIgnoreCase("HTC_D820u")){
                source = 0;
            }
        }
        configs.put(ConfigKeys.recorderSource.name, source);

        // Both H.264 blacklists default to false and become true only on an exact, case-sensitive
        // model match.
        configs.put(ConfigKeys.hwEncoderH264Blacklist.name, false);
        switch (Build.MODEL) {
            case "Nexus 7":
            case "Nexus 4":
            case "MI 2S":
            case "SAMSUNG-SGH-I337":
                configs.put(ConfigKeys.hwEncoderH264Blacklist.name, true);
                break;
        }

        configs.put(ConfigKeys.hwDecoderH264Blacklist.name, false);
        switch (Build.MODEL) {
            case "HTC 802t":
                configs.put(ConfigKeys.hwDecoderH264Blacklist.name, true);
                break;
        }

        configs.put(ConfigKeys.openslesBlacklist.name, false);


        // The MIME blacklist is written only on a match, so most devices get no entry for this key
        // at all. The value is a one-element String list from ListConverter.create. The deviceKey
        // switch runs second, so its list would replace this one if both matched.
        switch (Build.MODEL) {
            case "vivo X5V":
                configs.put(ConfigKeys.decoderMimeBlacklist.name, ListConverter.create(new String[]{"audio/x-ms-wma"}, null, String.class));
                break;
        }

        switch (deviceKey){
            case "HUAWEI#EVA-AL00#EVA-AL00":
                configs.put(ConfigKeys.decoderMimeBlacklist.name, ListConverter.create(new String[]{MediaFormat.MIMETYPE_AUDIO_FLAC}, null, String.class));
                break;
        }


        // Devices below use audio mode 2 instead of the default 3
        int audioMode = 3;
        // Every check below can only set the mode to 2 and none sets it back, so their order does
        // not matter. Most compare without regard to case, so a manufacturer and model differing
        // only in letter case from a listed pair still gets 2. The checks on "9070", "SM701" and
        // "ROB6_QW" above use equals and need exact case.
        if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            if(Build.MODEL.equalsIgnoreCase("MI 3C")){
                audioMode = 2;
            }
            if(Build.MODEL.equalsIgnoreCase("MI 5")){
                audioMode = 2;
            }
        }


        if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")){
             if (Build.MODEL.equalsIgnoreCase("HUAWEI G510-0010"))
                 audioMode = 2;
             if (Build.MODEL.equalsIgnoreCase("HUAWEI A199"))
                 audioMode = 2;
        }


        if(Build.MANUFACTURER.equalsIgnoreCase("LENOVO")){
            if (Build.MODEL.equalsIgnoreCase("Lenovo K910e"))
                audioMode = 2;
            if (Build.MODEL.equalsIgnoreCase("Lenovo S860e"))
                audioMode = 2;
            if (Build.MODEL.equalsIgnoreCase("Lenovo A750e"))
                audioMode = 2;
        }

        if(Build.MANUFACTURER.equalsIgnoreCase("YuLong")){
            if(Build.MODEL.equals("9070"))
                audioMode = 2;
        }

        if(Build.MODEL.equals("SM701"))
            audioMode = 2;

        if(Build.MODEL.equalsIgnoreCase("A0001"))
            audioMode = 2;

        if(Build.MODEL.equalsIgnoreCase("XT1058") || Build.MODEL.equalsIgnoreCase("XT1053") || Build.MODEL.equalsIgnoreCase("XT1060"))
            audioMode = 2;

        if(Build.MANUFACTURER.equalsIgnoreCase("Sony")){
            if(Build.MODEL.equalsIgnoreCase("L39h")){
                audioMode = 2;
            }
        }

        configs.put(ConfigKeys.audioMode.name, audioMode);



        // Dropping entries through the iterator's remove avoids a ConcurrentModificationException
        // during the walk. convertValue returns null for a key with no ConfigKey annotation or a
        // value that fails conversion, and such entries are logged and discarded. Only the null
        // test is used, so surviving entries keep the raw values put above.
        Iterator<Map.Entry<String, Object>> iter = configs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> next = iter.next();
            Object checked = ConfigKeys.convertValue(next.getKey(), next.getValue());
            if (checked == null) {
                Trace.d("NRTCSDKCompat", "verify fails, discard by key -> " + next.getKey());
                iter.remove();
            }
        }

        load(configs);
    }
}
