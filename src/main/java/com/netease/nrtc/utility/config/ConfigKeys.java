/*
 * Declares every configuration key as a public static Key field. Each field's ConfigKey annotation
 * gives the value type, the element type for lists and an optional list of allowed values. A
 * static block reflects over these fields to map each key name to its annotation. valueConverter
 * then uses that map to turn a raw value into the declared type, returning null to reject it.
 * NrtcConfigManager hands valueConverter to its device parser and CompatConfig calls convertValue
 * to screen its defaults, so a key must be declared and annotated here before either accepts a
 * value for it.
 */
package com.netease.nrtc.utility.config;

import com.netease.nrtc.base.JsonMaps;
import com.netease.nrtc.utility.config.store.ConfigAnnotations;
import com.netease.nrtc.utility.config.store.IntArrayConverter;
import com.netease.nrtc.utility.config.store.ListConverter;
import com.netease.nrtc.utility.config.store.ValueCasts;
import com.netease.nrtc.utility.config.parser.ConfigParser;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ConfigKeys {
    /**
     * A non-empty values list restricts the key to those entries after conversion; keys declared
     * without values accept any value that converts.
     */
    @ConfigAnnotations.ConfigKey(values = {"g711", "ilbc", "opus"})
    public static final Key audioCodec = new Key("audio.codec");

    @ConfigAnnotations.ConfigKey(values = {"hw_h264", "i420", "openh264"})
    public static final Key videoEncoder = new Key("video.encoder");

    @ConfigAnnotations.ConfigKey(values = {"ffmpeg", "hw_h264", "i420", "openh264"})
    public static final Key videoDecoder = new Key("video.decoder");

    @ConfigAnnotations.ConfigKey
    public static final Key netServerTurn = new Key("net.server.turn");

    @ConfigAnnotations.ConfigKey
    public static final Key hwEncoderName = new Key("video.hw_encoder.name");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.INT)
    public static final Key hwEncoderColor = new Key("video.hw_encoder.color");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.JSON)
    public static final Key hwEncoderParams = new Key("video.hw_encoder.params");

    @ConfigAnnotations.ConfigKey
    public static final Key hwDecoderName = new Key("video.hw_decoder.name");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.INT)
    public static final Key hwDecoderColor = new Key("video.hw_decoder.color");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwDecoderTexture = new Key("video.hw_decoder.texture");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key lowLatencyBlacklist = new Key("audio.low_latency.blacklist");

    /**
     * MA with a STRING element type makes this key a list of strings, built by ListConverter
     * during conversion.
     */
    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.MA, elementType = ConfigAnnotations.ValueType.STRING)
    public static final Key decoderMimeBlacklist = new Key("audio.decoder.mime.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwAgcBlacklist = new Key("audio.hw_agc.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwAecBlacklist = new Key("audio.hw_aec.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwNsBlacklist = new Key("audio.hw_ns.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key openslesBlacklist = new Key("audio.opensles.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwEncoderH264Blacklist = new Key("video.hw_encoder.h264.blacklist");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.BOOL)
    public static final Key hwDecoderH264Blacklist = new Key("video.hw_decoder.h264.blacklist");

    /**
     * No values list is given, so any integer passes, including the 0 that CompatConfig sets for
     * some models.
     */
    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.INT)
    public static final Key recorderSource = new Key("audio.recorder.source");

    @ConfigAnnotations.ConfigKey(type = ConfigAnnotations.ValueType.INT)
    public static final Key audioMode = new Key("audio.mode");

    /**
     * Filled once by the static block below and only read afterwards. It is keyed by Key.name, so
     * two fields sharing a name would leave only one annotation.
     */
    static final HashMap<String, ConfigAnnotations.ConfigKey> keyAnnotations = new HashMap<>();
    static {
        // Static initializers run in textual order, so this block must stay below the Key fields.
        // If it were placed above them, f.get(null) would return null and reading key.name would
        // throw, which the catch would print and skip. The type test filters out fields such as
        // this map and valueConverter, and unannotated Key fields never get an entry.
        for (Field f : ConfigKeys.class.getDeclaredFields()) {
            if (f.getType() != Key.class) continue;
            ConfigAnnotations.ConfigKey annotation = f.getAnnotation(ConfigAnnotations.ConfigKey.class);
            if (annotation != null) {
                try {
                    // Lets reflection read the field even if it is not public.
                    f.setAccessible(true);
                    Key key = (Key) f.get(null);
                    keyAnnotations.put(key.name, annotation);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * A thin entry point to valueConverter. It returns null for an unknown key, a null value, or a
     * value that fails conversion or the allowed-values test.
     */
    public static Object convertValue(String key, Object t) {
        return valueConverter.parse(key, t);
    }

    /**
     * Keys compare equal by name alone, and NrtcConfigManager looks values up by the name string
     * rather than by the Key object.
     */
    public static class Key {
        public final String name;

        public Key(String name) {
            // An empty name is rejected here; a null name fails earlier, with a
            // NullPointerException from length().
            if (name.length() == 0) {
                throw new IllegalArgumentException("Invalid key");
            }
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj instanceof Key) {
                Key other = (Key) obj;
                return name.equals(other.name);
            }
            return false;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final ConfigParser.ParseCallback valueConverter = new ConfigParser.ParseCallback() {
        @Override
        public final Object parse(String name, Object t) {
            // An unknown name, a null value or a missing annotation all give null before any cast
            // is tried. Otherwise the value is cast according to annotation.type(). For INT, LONG,
            // DOUBLE and STRING, a non-empty values list acts as a whitelist: the converted value
            // is compared with each entry parsed to the same type, and it becomes null if none
            // matches.
            if (!keyAnnotations.containsKey(name)) return null;
            ConfigAnnotations.ConfigKey annotation = keyAnnotations.get(name);
            if (t == null || annotation == null) return null;

            ConfigAnnotations.ValueType valueType = annotation.type();
            ConfigAnnotations.ValueType elementType = annotation.elementType();
            String[] values = annotation.values();
            if (t != null) {
                Object v = null;
                switch (valueType) {
                    case BOOL:
                        v = ValueCasts.toBoolean(t);
                        break;
                    case INT:
                        // Example: with values {"1","2"}, a raw value that toInteger turns into 2
                        // matches the second entry and is kept, while 3 matches neither and
                        // becomes null. Entries are read with Integer.parseInt, so a non-numeric
                        // entry on an INT key throws NumberFormatException instead of rejecting
                        // the value.
                        Integer l = ValueCasts.toInteger(t);
                        if (l != null) {
                            boolean support = false;
                            for (String a : values) {
                                if (Integer.parseInt(a) == l) {
                                    support = true;
                                    break;
                                }
                            }
                            if (values.length > 0 && !support) l = null;
                        }
                        v = l;
                        break;
                    case LONG:
                        Long jl = ValueCasts.toLong(t);
                        if (jl != null) {
                            boolean support = false;
                            for (String a : values) {
                                if (Long.parseLong(a) == jl) {
                                    support = true;
                                    break;
                                }
                            }
                            if (values.length > 0 && !support) jl = null;
                        }
                        v = jl;
                        break;
                    case DOUBLE:
                        Double d = ValueCasts.toDouble(t);
                        if (d != null) {
                            boolean support = false;
                            for (String a : values) {
                                // Doubles are kept only on exact equality with the parsed entry,
                                // with no tolerance.
                                if (Double.parseDouble(a) == d) {
                                    support = true;
                                    break;
                                }
                            }
                            if (values.length > 0 && !support) d = null;
                        }
                        v = d;
                        break;
                    case STRING:
                        String str = ValueCasts.toStr(t);
                        if (str != null) {
                            boolean support = false;
                            for (String a : values) {
                                // String entries are compared case-sensitively, so "Opus" would
                                // not match an entry "opus".
                                if (a.equals(str)) {
                                    support = true;
                                    break;
                                }
                            }
                            if (values.length > 0 && !support) str = null;
                        }
                        v = str;
                        break;
                    case IMA:
                        // List-typed keys pass elementType's type to their converter. The values
                        // list is not consulted for them.
                        v = IntArrayConverter.convert(elementType.type, t);
                        break;
                    case MA:
                        v = ListConverter.convert(elementType.type, t);
                        break;
                    case JSON:
                        // This branch never returns null for a non-null value: a JSONObject
                        // becomes a map through JsonMaps, and anything else becomes an empty map.
                        // As a result, JSON keys are never rejected at this step.
                        if (t instanceof JSONObject) {
                            Map<String, Object> map = JsonMaps.toMap((JSONObject) t);
                            v = map;
                        } else {
                            v = Collections.emptyMap();
                        }
                        break;
                }
                // A type with no case above leaves v null, which CompatConfig treats as a
                // rejection.
                return v;
            }
            return null;
        }
    };
}
