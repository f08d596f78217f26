/*
 * Builds a Gson exclusion strategy for one annotation; JsonDecodeUtils uses it with @Result.
 */
package com.huawei.game.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

/**
 * Leaves out of the JSON the fields that lack the given annotation.
 */
final class AnnotatedFields {
    private AnnotatedFields() {
    }

    static ExclusionStrategy without(Class<? extends Annotation> annotation) {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // A field is skipped when it lacks the annotation: a plain String name is ignored
                // while a @Result field is read. Whole classes are never skipped.
                return field.getAnnotation(annotation) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }
}
