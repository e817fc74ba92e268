package com.lanlevio.youneed.project.bean;

/**
 * A department/discussion group of a project as the plain bean Project holds it. The job is the
 * stored group's (greendao.gen.Group), so this one is that class under the bean package.
 */
public class Group extends com.lanlevio.youneed.greendao.gen.Group {
}
