/*
 * A read-only detail holder for one goods. Price, score, count, sold and status are all strings,
 * so they must be parsed before any comparison or math. img and details are lists of picture
 * paths, which can be resolved through ImageUtils. Comment totals sit in the nested
 * CommentInfoBean.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one goods; comment_info sums up its comments.
 */
public class GoodInfo implements Serializable{

    private String goods_id;
    private String name;
    private String shop_name;
    private String color;
    private String price;
    private String score;
    private String count;
    private String sold;
    private String head_img;
    private String status;
    private List<String> img;
    private List<String> details;
    /**
     * Null when the data has no comment_info, so callers must check it before reading total or
     * score.
     */
    private CommentInfoBean comment_info;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getColor() {
        return color;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public String getCount() {
        return count;
    }

    public String getSold() {
        return sold;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getDetails() {
        return details;
    }

    public CommentInfoBean getComment_info() {
        return comment_info;
    }

    /**
     * Number of comments and the average score.
     */
    public static class CommentInfoBean implements Serializable{

        private int total;
        private float score;

        public int getTotal() {
            return total;
        }

        public float getScore() {
            return score;
        }
    }
}
