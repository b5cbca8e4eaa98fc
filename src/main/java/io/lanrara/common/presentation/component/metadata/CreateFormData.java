/*
 * Settings for one step of a create form, which become an EntityCreateStep through createStep().
 * When a CreateFormType is set, it supplies the order and the required flag and overrides the
 * explicit fields. Title and subtitle fall back to the type's text, and a null type is treated as
 * DEFAULT. Values come from fluent setters, from YAML key and value strings, or from merge(),
 * which fills only the unset fields from another instance.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.component.EntityCreateStep;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString
public class CreateFormData implements Serializable {
	
	protected CreateFormType type;
	
	protected Integer order;
	
	protected String title;
	
	protected String subTitle;
	
	protected Boolean required;

	
	public String getTitle() {	
		return StringUtils.defaultString(title, getType().getTitle());
	}
	
	public String getSubTitle() {	
		return StringUtils.defaultString(subTitle, getType().getSubTitle());
	}
	
	public CreateFormType getType() {
		return type == null ? CreateFormType.DEFAULT : type;
	}
	
	/**
	 * A non-null type wins even when order is set. Only with no type is the explicit order used,
	 * and 1000 is passed as the fallback for a null order.
	 */
	public int getOrder() {
		if(type != null) return type.getOrder();
		return NumberUtil.getInteger(order, 1000);
	}
	
	/**
	 * Like getOrder, a set type decides. Otherwise only an explicit TRUE counts as required, and a
	 * null value reads as false.
	 */
	public boolean isRequired() {
		if(type != null) return type.isRequired();
		return BooleanUtils.isTrue(required);
	}
	
	public CreateFormData withRequired(Boolean required) {
		this.required = required;
		return this;
	}
	
	public CreateFormData withType(CreateFormType type) {
		this.type = type;
		return this;
	}
	
	public CreateFormData withOrder(Integer order) {
		this.order = order;
		return this;
	}
	
	public CreateFormData withTitle(String title) {
		this.title = title;
		return this;
	}
	
	public CreateFormData withSubTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}
	
	public EntityCreateStep createStep() {
		return new EntityCreateStep(getOrder(), getTitle(), getSubTitle(), isRequired());
	}
	
	/**
	 * Keys outside the five handled names are ignored silently. For "order", 1000 is the fallback
	 * passed when the text is not used as an integer. For "type", an unmatched name falls back to
	 * DEFAULT.
	 */
	public void setYamlPropertyValue(String property, String propertyValue) {
		switch (property) {
		case "type":
			this.type = EnumTypeUtil.getEnumType(CreateFormType.class, propertyValue, CreateFormType.DEFAULT);
			break;

		case "order":
			this.order = NumberUtil.getInteger(propertyValue, 1000);
			break;
			
		case "title":
			this.title = propertyValue;
			break;
		case "subTitle":
			this.subTitle = propertyValue;
			break;
			
		case "required":
			this.required = BooleanUtils.toBoolean(propertyValue);
			break;

		default:
			break;
		}
	}
	

	/**
	 * Copies the raw fields, not the getters, so unset values stay null in the copy instead of
	 * being replaced by the type's defaults.
	 */
	@Override
	public CreateFormData clone() {
		return new CreateFormData()
				.withSubTitle(subTitle)
				.withOrder(order)
				.withRequired(required)
				.withType(type)
				.withTitle(title);
	}

	/**
	 * Keeps this instance's values and fills only the gaps from other. A blank title or subtitle
	 * counts as missing, order and required are taken only when null, and a DEFAULT type is
	 * replaced by other's resolved type. The argument must not be null.
	 */
	public CreateFormData merge(CreateFormData other) {
		this.title = StringUtils.defaultIfBlank(this.title, other.title);
		this.subTitle = StringUtils.defaultIfBlank(this.subTitle, other.subTitle);
		this.order = this.order == null ?  other.order : this.order;
		this.required = this.required == null ? other.required : this.required;
		this.type = type == null || type.equals(CreateFormType.DEFAULT) ? other.getType() : type;
		return this;
	}
}
