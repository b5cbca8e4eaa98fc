/*
 * Concrete string-valued field: its typed value is the input value when non-null, otherwise the
 * stored value, and it adds its own placeholder and a flag for showing HTML in lists. setValue and
 * setInputValue pass text through StringUtil.cleanXss before storing it.
 */
package io.lanrara.common.presentation.component.field;

import io.lanrara.common.util.StringUtil;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
@ToString
public class GeneralField extends Field<GeneralField, String> {
  /**
   * Shadows Field.placeHolder; the getPlaceHolder and setPlaceHolder Lombok generates here
   * override Field's, so this placeholder is returned without Field's message lookup.
   */
  protected String placeHolder;
  protected Boolean showListWithHtml = false;

  @Override
  public String getObjectValue() {
    String value = getInputValue();
    return value == null ? getValue() : value;
  }

  @Override
  public String getObjectInputValue() {
    return getInputValue();
  }

  @Override
  public void setObjectInputValue(String str) {
    setInputValue(str);
  }

  @Override
  public GeneralField withPlaceHolder(String placeHolder) {
    this.placeHolder = placeHolder;
    return this;
  }

  public GeneralField withShowListWithHtml(Boolean showListWithHtml) {
    this.showListWithHtml = showListWithHtml;
    return this;
  }

  /**
   * A null flag reads as false.
   */
  public boolean isShowListWithHtml() {
    return BooleanUtils.toBoolean(showListWithHtml);
  }

  /**
   * The base copy writes Field's placeholder through the overridden withPlaceHolder, and the next
   * call overwrites it with this instance's own placeholder.
   */
  @Override
  public GeneralField clone() {
    return super.clone(new GeneralField())
        .withPlaceHolder(getPlaceHolder())
        .withShowListWithHtml(getShowListWithHtml())
    ;
  }

  /**
   * Only these setters clean; withInputValue and withValue in Field assign directly.
   */
  @Override
  public void setInputValue(String inputValue) {
    inputValue = StringUtil.cleanXss(inputValue);
    super.setInputValue(inputValue);
  }

  @Override
  public void setValue(String value) {
    value = StringUtil.cleanXss(value);
    super.setValue(value);
  }

  /**
   * Equality and the hash below use only showListWithHtml and placeHolder, so fields differing
   * only in inherited state such as propertyName or value compare equal; canEqual keeps subclass
   * comparisons symmetric.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof GeneralField)) return false;
    GeneralField other = (GeneralField) o;
    if (!other.canEqual(this)) return false;
    Object thisShowListWithHtml = getShowListWithHtml();
    Object otherShowListWithHtml = other.getShowListWithHtml();
    if (thisShowListWithHtml == null ? otherShowListWithHtml != null : !thisShowListWithHtml.equals(otherShowListWithHtml)) return false;
    Object thisPlaceHolder = getPlaceHolder();
    Object otherPlaceHolder = other.getPlaceHolder();
    if (thisPlaceHolder == null ? otherPlaceHolder != null : !thisPlaceHolder.equals(otherPlaceHolder)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof GeneralField;
  }

  @Override
  public int hashCode() {
    final int prime = 59;
    int result = 1;
    Object showListWithHtmlValue = getShowListWithHtml();
    result = result * prime + (showListWithHtmlValue == null ? 43 : showListWithHtmlValue.hashCode());
    Object placeHolderValue = getPlaceHolder();
    result = result * prime + (placeHolderValue == null ? 43 : placeHolderValue.hashCode());
    return result;
  }
}
