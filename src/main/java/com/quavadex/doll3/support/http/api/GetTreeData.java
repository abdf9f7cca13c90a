/*
 * Holds the tree data: tree state, watering state and a list of reward entries, with accessors
 * generated by Lombok @Data.
 */
package com.quavadex.doll3.support.http.api;

import java.util.List;

import lombok.Data;

@Data
public class GetTreeData {
    private TreeInfoEntity treeInfo;
    private WateringInfoEntity wateringInfo;
    private List<RewardListEntity> rewardList;
}
