/*
 * Stores tags as a String array for types tagged HasTags and exposes them two ways: raw through
 * getTags and setTags, and as a List through the search-tag accessors, which convert on each call
 * and share the same array.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.persistence.domain.template.EnhancedTemplate;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.transformer.TemplateClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@TemplateClass(HasTags.class)
public class HasTagsImpl implements EnhancedTemplate {

    @AdminField(name = "HasTagsImpl_Tags",
            createForm = @CreateForm(type = CreateFormType.OPTIONAL, order = 600),
            order = 600,
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            fieldType = PresentationFieldType.STRING_LIST)
    protected String[] tags;

    /**
     * A null or empty array yields a new empty ArrayList. Otherwise Arrays.asList returns a
     * fixed-size list backed by the array, so set on it writes through to tags, while add throws.
     */
    public List<String> getSearchTags() {
        return ArrayUtils.isNotEmpty(tags) ? Arrays.asList(tags) : new ArrayList<>();
    }

    /**
     * A null or empty list stores null rather than an empty array. For example, ["a","b"] becomes
     * a two-element array, while [] becomes null and reads back as an empty list.
     */
    public void setSearchTags(List<String> searchTags) {
        if (CollectionUtils.isNotEmpty(searchTags)) {
            tags = searchTags.toArray(new String[0]);
        } else {
            tags = null;
        }
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
