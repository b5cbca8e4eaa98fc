/*
 * Template bound to HasFile that tracks files in three lists: existing, newly added and to be
 * deleted. Each list starts as an empty ArrayList, so callers can add to it before any setter runs
 * without a null check.
 */
package io.lanrara.common.persistence.domain.template.presentation;

import io.lanrara.common.persistence.domain.data.FileInfo;
import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.transformer.TemplateClass;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@TemplateClass(value = HasFile.class)
@Getter
@Setter
public class HasFileImpl implements EnhancedTemplate {

	protected List<FileInfo> existFiles = new ArrayList<FileInfo>();
	protected List<FileInfo> newFiles = new ArrayList<FileInfo>();
	protected List<FileInfo> deleteFiles = new ArrayList<FileInfo>();

}
