/*
 * Keeps the availability window in two timestamp columns and overrides the interface accessors to
 * read and write them, so the checks in AvailableDatetime compare now against stored values. The
 * class declares the raw AvailableDatetime type, so its inherited with methods return Object.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.transformer.TemplateClass;

import jakarta.persistence.Column;

import java.time.LocalDateTime;

import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

/**
 * Template for AvailableDatetime. It replaces the interface's now()-based defaults with stored
 * columns.
 */
@TemplateClass(AvailableDatetime.class)
public class AvailableDatetimeImpl implements AvailableDatetime, EnhancedTemplate {
    /**
     * Null on a new instance and passed unchanged into the interface's LocalDateTimeUtil checks.
     */
    @Column(name = "AVAILABLE_AT")
    @Description(name = "이용가능 시작 시각", comment = "이용가능 시작 시각")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    protected LocalDateTime availableAt;

    /**
     * Indexed as searchable and sortable in the search index, like availableAt.
     */
    @Column(name = "AVAILABLE_UNTIL")
    @Description(name = "이용가능 마감 시각", comment = "이용가능 마감 시각")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    protected LocalDateTime availableUntil;

    @Override
    public LocalDateTime getAvailableAt() {
        // Returns the stored value, possibly null, instead of the interface default of the current
        // time.
        return availableAt;
    }

    @Override
    public void setAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        // Null here no longer means now, unlike the interface default.
        return availableUntil;
    }

    @Override
    public void setAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
