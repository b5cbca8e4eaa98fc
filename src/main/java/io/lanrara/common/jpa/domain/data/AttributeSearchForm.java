package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Search form for attributes: the attribute names to leave out of the result.
 */
@Getter
@Setter
public class AttributeSearchForm extends FieldsSearchForm<AttributeSearchForm> {

    protected List<String> excludeNames;
}
