/*
 * Stores tags as a String array with Lombok accessors, marked for the admin view as an optional
 * string-list field, and exposes the same data as a List through the searchTags property.
 */
package io.lanrara.common.persistence.domain.template.presentation;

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

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@TemplateClass(HasTags.class)
@Getter
@Setter
public class HasTagsImpl implements EnhancedTemplate {
    @AdminField(name = "HasTagsImpl_Tags", order = 600
            , createForm = @CreateForm(order = 600, type = CreateFormType.OPTIONAL)
            , group = @ViewFieldGroup(type = GroupEnumType.ADVANCED)
            , fieldType = PresentationFieldType.STRING_LIST)
    protected String[] tags;

    /**
     * Arrays.asList gives a fixed-size view backed by tags, so set writes through to the array
     * while add or remove fails; null or empty tags give a new empty ArrayList.
     */
    public List<String> getSearchTags () {
        return ArrayUtils.isNotEmpty(tags) ? Arrays.asList(tags) : new ArrayList<>();
    }

    /**
     * Null or empty input stores null rather than an empty array, and getSearchTags turns that
     * back into an empty list.
     */
    public void setSearchTags (List<String> searchTags) {
        if(CollectionUtils.isNotEmpty(searchTags)) {
            this.tags = searchTags.toArray(new String[0]);
        }
        else
            this.tags = null;
    }
}
