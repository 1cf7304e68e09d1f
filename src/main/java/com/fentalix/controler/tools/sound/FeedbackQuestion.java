/*
 * Mutable holder for one feedback question. addOption appends to the list that getOptions returns
 * directly, so callers see and can change it.
 */
package com.fentalix.controler.tools.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈问题: one {@code <radio>} of feedbacks.xml, its id, question and option texts.
 */
public class FeedbackQuestion {
	private String id;
	private String question;
	/**
	 * Starts empty, never null.
	 */
	private List options = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * The option texts in document order.
	 */
	public List getOptions() {
		return options;
	}

	public void addOption(String option) {
		options.add(option);
	}
}
