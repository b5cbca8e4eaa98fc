/*
 * Order of a member; it owns the join column to SearchMember, and SearchTest filters members by
 * its status.
 */
package io.lanrara.common.search.data;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class SearchOrder implements Serializable {
    @Id
    @GeneratedValue
    private Long id;
    private String status;
    @ManyToOne
    private SearchMember member;
}
