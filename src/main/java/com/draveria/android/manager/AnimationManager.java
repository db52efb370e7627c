package com.draveria.android.manager;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the animators that the course lists start, so that they can be stopped together when the
 * course page comes back (see CourseFragment.onResume).
 */
public final class AnimationManager {

    public static final AnimationManager instance = new AnimationManager();

    private final List<Animator> animators = new ArrayList<>();

    private AnimationManager() {
    }

    /** Starts the animator and keeps it until {@link #release()}. */
    public void start(Animator animator) {
        animators.add(animator);
        animator.start();
    }

    /** Ends every kept animator, which leaves its views in their end state, and forgets them. */
    public void release() {
        for (Animator animator : new ArrayList<>(animators)) {
            animator.end();
        }
        animators.clear();
    }
}
