/*
 * Indexed JPA test entity behind the search tests: each member has a name, nickname, hidden flag,
 * code, score, availability window and a list of orders. The of factory fills the first five for
 * the fixture rows in SearchTest. Name, nickname and hidden are mapped to the full-text index;
 * code and score carry no index annotation.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Hidden;
import io.lanrara.common.jpa.domain.template.Nickname;
import io.lanrara.common.jpa.domain.template.SearchableName;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Test entity implementing searchable templates; it holds their state itself, but for the audit (EssentialEntity,
 * whose Long getId gives a bridge method) and SoftDelete state that the class transformation adds.
 */
@Entity
@Indexed
@Getter
@Setter
public class SearchMember implements Serializable, SearchableName<SearchMember>, Nickname<SearchMember>, Hidden<SearchMember>,
        AvailableDatetime<SearchMember>, EssentialEntity<SearchMember>, SoftDelete<SearchMember> {
    @Id
    @GeneratedValue
    private Long id;
    /**
     * name is indexed twice: as a keyword field under its own name and as full text under
     * searchableName.
     */
    @KeywordField
    @FullTextField(name = "searchableName", analyzer = "SIMPLE_STRING")
    private String name;
    @KeywordField
    private String nickname;
    @GenericField
    private Boolean hidden;
    private String code;
    private Integer score;
    private LocalDateTime availableAt;
    private LocalDateTime availableUntil;
    /**
     * mappedBy points at SearchOrder.member, which owns the join column; the list starts empty,
     * not null.
     */
    @OneToMany(mappedBy = "member")
    private List<SearchOrder> orders = new ArrayList<>();

    @Override
    public boolean isHidden() {
        return Boolean.TRUE.equals(hidden);
    }

    @Override
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Sets the fields directly, not through setters; the primitive hidden is boxed into the
     * Boolean field, so a member made here starts with a non-null flag.
     */
    static SearchMember of(String name, String nickname, boolean hidden, String code, int score) {
        SearchMember member = new SearchMember();
        member.name = name;
        member.nickname = nickname;
        member.hidden = hidden;
        member.code = code;
        member.score = score;
        return member;
    }
}
