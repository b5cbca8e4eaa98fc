/*
 * Wraps a Field as a column header with its own order, optional name and three nullable flags.
 * Searchable and sortable default from the wrapped field's type on first read and are then cached
 * in their fields, while the name falls back to the field's translated name.
 */
package io.lanrara.common.presentation.component.field;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.Ordered;

@Getter
@Setter
@ToString
public class HeaderField implements Serializable, Ordered {
  protected int order;
  protected Boolean searchable;
  protected Boolean sortable;
  protected Boolean useFilterAsString;
  protected String name;
  protected Field<?, ?> field;

  /**
   * The flags start null, meaning searchable and sortable will be derived from the field's type.
   */
  public HeaderField(int order, Field<?, ?> field) {
    this.order = order;
    this.field = field;
  }

  public HeaderField withSearchable(Boolean searchable) {
    this.searchable = searchable;
    return this;
  }

  public HeaderField withSortable(Boolean sortable) {
    this.sortable = sortable;
    return this;
  }

  public HeaderField withUseFilterAsString(Boolean useFilterAsString) {
    this.useFilterAsString = useFilterAsString;
    return this;
  }

  public HeaderField overrideField(Field<?, ?> field) {
    this.field = field;
    return this;
  }

  /**
   * Writes the derived value back into searchable, so a later overrideField does not change it; a
   * null type gives false.
   */
  public boolean isSearchable() {
    if (searchable == null) {
      searchable = field.getType() == null ? false : field.getType().isSearchable();
    }
    return searchable;
  }

  public boolean isSortable() {
    if (sortable == null) {
      sortable = field.getType() == null ? false : field.getType().isSortable();
    }
    return sortable;
  }

  /**
   * Null reads as false; unlike the other two flags it is never derived from the field.
   */
  public boolean isUseFilterAsString() {
    return BooleanUtils.toBoolean(useFilterAsString);
  }

  /**
   * Calls isSearchable and isSortable, so comparing or hashing fills their cached values; name and
   * useFilterAsString take no part.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HeaderField)) return false;
    HeaderField that = (HeaderField) o;
    return getOrder() == that.getOrder() && Objects.equals(isSearchable(), that.isSearchable()) && Objects.equals(isSortable(), that.isSortable()) && Objects.equals(getField(), that.getField());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getOrder(), isSearchable(), isSortable(), getField());
  }

  /**
   * True when the field is flagged custom or its property name starts with "CUSTOM_FIELD||", and
   * false when there is no field.
   */
  public boolean isCustomField() {
    return field == null ? false : field.isCustomField() || StringUtils.startsWith(field.getPropertyName(), "CUSTOM_FIELD||");
  }

  public String getPropertyName() {
    return field == null ? null : field.getPropertyName();
  }

  public boolean isEqualPropertyName(String propertyName) {
    return StringUtils.equals(getPropertyName(), propertyName);
  }

  /**
   * A blank header name counts as unset.
   */
  public String getName() {
    return StringUtils.defaultIfBlank(name, field.getName());
  }

}
