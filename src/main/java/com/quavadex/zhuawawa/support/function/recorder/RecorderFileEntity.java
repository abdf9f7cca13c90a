/*
 * Holds an order id and its recording's file path; Lombok's @Data generates the getters used
 * during upload.
 */
package com.quavadex.zhuawawa.support.function.recorder;

import lombok.Data;

@Data
public class RecorderFileEntity {
    private int orderId;
    private String outputFilePath;

    public RecorderFileEntity(int orderId,String outputFilePath) {
        this.orderId = orderId;
        this.outputFilePath = outputFilePath;
    }


}
