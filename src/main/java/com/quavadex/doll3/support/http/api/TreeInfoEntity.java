/*
 * Lombok @Data bean holding a customer's tree level, current experience and experience needed for
 * the next level.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class TreeInfoEntity {

    private int    id;

    private int    customerId;

    private int    treeLv;

    private int    nowExp;

    private int    nextLvExp;

}
