package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 服务端返回的时间对象
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Time implements Serializable {
    // 毫秒时间戳
    private long time;
}
