/*
 * Link target options: DEFAULT plus the four standard HTML targets self, blank, parent and top.
 */
package io.lanrara.common.presentation.component.metadata;

public enum AnchorTargetType {

	DEFAULT,
	
	SELF, 
	
	BLANK, 
	
	PARENT, 
	
	TOP
}
