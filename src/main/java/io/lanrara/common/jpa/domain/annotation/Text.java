package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.Length;
import org.hibernate.annotations.AttributeBinderType;
import org.hibernate.binder.AttributeBinder;
import org.hibernate.boot.spi.MetadataBuildingContext;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;

/**
 * Marks a string column that holds long text: its length becomes Length.LONG32, which each dialect maps to its
 * long text type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@AttributeBinderType(binder = Text.Binder.class)
public @interface Text {

    class Binder implements AttributeBinder<Text> {
        @Override
        public void bind(Text text, MetadataBuildingContext context, PersistentClass persistentClass, Property property) {
            property.getValue().getColumns().forEach(column -> column.setLength(Length.LONG32));
        }
    }
}
