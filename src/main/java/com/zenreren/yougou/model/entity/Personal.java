/*
 * A read-only profile holder. sex, age and score are strings as sent, and score_instruction is
 * text shown with the score.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * The user's profile; type "1" marks an employee.
 */
public class Personal implements Serializable{

    private String portrait;
    private String nickname;
    private String sex;
    private String age;
    private String phone;
    private String score;
    /**
     * A string, so the employee check compares the text "1"; it reads null when missing.
     */
    private String type;
    private String score_instruction;

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getScore_instruction() {
        return score_instruction;
    }
}
