/*
 * Picks body converters by exact Type identity for String and the eight primitive types and their
 * boxes, and returns null for any other type. Every matching request type shares
 * ScalarRequestConverter.instance. Response types each get their own converter. For example,
 * Integer maps to AdResponseEncoder.jsonResponseBuilder, which uses Integer.valueOf, and Double
 * maps to AdSignalConverter.doubleConverter.
 */
package ads.signals;

import androidx.activity.q_2;

import common.TileFilterFragment;

import converter.RestAdapter;

import http.HttpResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class FilterBottomSheet extends converter.BodyConverter.Factory {
    @Override
    public final converter.BodyConverter requestBodyConverter(Type type) {
        // Matching uses ==, so generic or wildcard types such as List<String> never match and get
        // null.
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE || type == Short.class) {
            return ScalarRequestConverter.instance;
        }
        return null;
    }

    @Override
    public final converter.BodyConverter<HttpResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, RestAdapter restAdapter) {
        // Each branch tests distinct types, so the order of the checks does not change the result.
        if (type == String.class) {
            return StringBodyConverter.instance;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanBodyConverter.instance;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return TileFilterFragment.byteConverter;
        }
        if (type == Character.class || type == Character.TYPE) {
            return CharacterBodyConverter.instance;
        }
        if (type == Double.class || type == Double.TYPE) {
            return AdSignalConverter.doubleConverter;
        }
        if (type == Float.class || type == Float.TYPE) {
            return parsing.FloatBodyConverter.instance;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return AdResponseEncoder.jsonResponseBuilder;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LongBodyConverter.instance;
        }
        if (type == Short.class || type == Short.TYPE) {
            return q_2.c;
        }
        return null;
    }
}
