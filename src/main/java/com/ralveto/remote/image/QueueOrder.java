package com.ralveto.remote.image;

/**
 * Selects which end of taskQueue takeTask removes from. LIFO is the default.
 */
public enum QueueOrder {
    /**
     * LIFO 后进先出，FIFO 先进先出
     * */
    FIFO,LIFO;
}
