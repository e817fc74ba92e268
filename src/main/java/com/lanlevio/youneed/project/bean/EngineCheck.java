package com.lanlevio.youneed.project.bean;

/**
 * The engineering-check record handed between screens as extra "ec". The record itself is the
 * older model.EngineCheck; this is that class under the current package.
 */
public class EngineCheck extends com.lanlevio.youneed.model.EngineCheck {
}
