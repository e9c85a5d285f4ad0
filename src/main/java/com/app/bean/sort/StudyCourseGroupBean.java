package com.app.bean.sort;

import java.io.Serializable;

/**
 * 课程分组; the app reads none of its fields.
 */
public class StudyCourseGroupBean implements Serializable {

}
