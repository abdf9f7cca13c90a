package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 扭蛋机分类（WebApi3.getMenu），调用方未读取任何字段
 */
@Data
public class HomeMenuConfig implements Serializable {
}
