/*
 * Describes one link as a form action, a plain URL or a script. The constructor is private, so
 * each kind is made only through its static factory. Every factory sets the text and its own
 * payload and uses priority 100 when given null, and the target stays SELF until withTarget
 * changes it. Extra attributes live in a map that starts empty and can be replaced or added to.
 */
package io.lanrara.common.presentation.component.metadata;

import io.lanrara.common.presentation.component.button.FormAction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.MapUtils;

@FieldDefaults(level = AccessLevel.PRIVATE)
public class LinkContext implements Serializable {

	private String text;
	private String href;
	private AnchorTargetType target = AnchorTargetType.SELF;
	/**
	 * True only for links made by script(); action and html links leave it false.
	 */
	private boolean javascript;
	private String script;
	@Getter
	private Integer priority = 100;
	@Getter
	private FormAction action;
	@Getter
	private Map<String, String> attributes = new HashMap<>();

	private LinkContext(){}

	/**
	 * Sets no href or script, so only the text, action and priority describe this kind of link.
	 */
	public static final LinkContext action(String text, FormAction action, Integer priority){
		LinkContext context = new LinkContext();
		context.text = text;
		context.action = action;
		if(priority != null){
			context.priority = priority;
		}
		return context;
	}

	public static final LinkContext html(String text, String href){
		return html(text, href, 100);
	}

	public static final LinkContext html(String text, String href, Integer priority){
		LinkContext context = new LinkContext();
		context.text = text;
		context.href = href;
		context.javascript = false;
		if(priority != null){
			context.priority = priority;
		}
		return context;
	}

	public static final LinkContext script(String text, String script){
		return script(text, script, 100);
	}

	public static final LinkContext script(String text, String script, Integer priority){
		LinkContext context = new LinkContext();
		context.text = text;
		context.script = script;
		context.javascript = true;
		if(priority != null){
			context.priority = priority;
		}
		return context;
	}

	public LinkContext withAttributes(Map<String, String> attributes){
		this.attributes = attributes;
		return this;
	}
	public LinkContext withTarget(AnchorTargetType target){
		this.target = target;
		return this;
	}

	public LinkContext addAttribute(String key, String value){
		this.attributes.put(key, value);
		return this;
	}

	public boolean hasAttribute(){
		// MapUtils.isNotEmpty also returns false when withAttributes installed null.
		return MapUtils.isNotEmpty(attributes);
	}

	public LinkContext withPriority(int priority){
		this.priority = priority;
		return this;
	}


	public String getText(){
		return text;
	}

	public String getHref(){
		return href;
	}

	public AnchorTargetType getTarget(){
		return target;
	}

	public boolean isJavascript(){
		return javascript;
	}

	public String getScript(){
		return script;
	}

}
