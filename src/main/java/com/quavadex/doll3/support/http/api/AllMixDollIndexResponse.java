/*
 * Lombok data holder for the mix-doll index response: limited dolls and all dolls as
 * PartDollEntity lists, specified dolls as MixedDollEntity, and the user's doll levels.
 */
package com.quavadex.doll3.support.http.api;

import java.util.List;

import lombok.Data;

@Data
public class AllMixDollIndexResponse{
    private List<PartDollEntity> dollLimitList; // 限定娃娃
    private List<MixedDollEntity> mixedDollList;//指定娃娃
    private List<DollLevelEntity> dollLevelList;//娃娃库本人娃娃等级程度列表
    private List<PartDollEntity> allMixDollList;  //全部娃娃
}
