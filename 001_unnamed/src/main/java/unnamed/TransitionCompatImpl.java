/*
 * Implements TransitionImplBase's Object-typed transition operations with android.transition
 * classes, so callers pass transitions around without naming framework types. The merge methods
 * and wrapTransitionInSet combine transitions. setSharedElementTargets, addTargets and
 * swapSharedElementTargets attach shared-element views. The listener-based schedule methods adjust
 * visibility and targets when a transition ends. addTargets and replaceTargets recurse through
 * TransitionSet children and leave alone any leaf that names targets by id, name or type.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation limits use to API level 21 and above.
 */
@RequiresApi(21)
class TransitionCompatImpl extends TransitionImplBase {
    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        return transition != null ? ((Transition)transition).clone() : null;
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        if (transition == null) {
            return null;
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition((Transition)transition);
            return transitionSet;
        }
    }

    /**
     * Rebuilds the set's own targets from scratch: addViewChildren is given the target list for
     * each shared element, and then nonExistentView is appended both there and to
     * sharedElementsIn, which changes the caller's list. That list is then applied to the child
     * transitions through addTargets.
     */
    @Override
    public void setSharedElementTargets(Object transitionSetObj, View nonExistentView, ArrayList<View> sharedElementsIn) {
        TransitionSet transitionSet = (TransitionSet)transitionSetObj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int count = sharedElementsIn.size();

        for(int i = 0; i < count; ++i) {
            View view = sharedElementsIn.get(i);
            addViewChildren(targets, view);
        }

        targets.add(nonExistentView);
        sharedElementsIn.add(nonExistentView);
        addTargets(transitionSet, sharedElementsIn);
    }

    @Override
    public void setEpicenter(Object object, View epicenterView) {
        if (epicenterView != null) {
            Transition transition = (Transition)object;
            final Rect epicenter = new Rect();
            // The bounds are measured now, so later movement of the view does not change the
            // captured rect. A null view leaves the epicenter untouched.
            this.getBoundsOnScreen(epicenterView, epicenter);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }

    }

    /**
     * A leaf gets every view in viewList only if it has neither explicit targets nor target views.
     * Example: in a set holding a fade with no targets and a slide with one target view, only the
     * fade gains the views.
     */
    @Override
    public void addTargets(Object transitionObj, ArrayList<View> viewList) {
        Transition transition = (Transition)transitionObj;
        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet set = (TransitionSet)transition;
                int numTransitions = set.getTransitionCount();

                for(int i = 0; i < numTransitions; ++i) {
                    Transition child = set.getTransitionAt(i);
                    addTargets(child, viewList);
                }
            } else if (!hasExplicitTargets(transition) && isNullOrEmpty(transition.getTargets())) {
                int count = viewList.size();

                for(int j = 0; j < count; ++j) {
                    transition.addTarget(viewList.get(j));
                }
            }

        }
    }

    /**
     * True when target ids, names or types are non-empty; target views alone do not count.
     */
    private static boolean hasExplicitTargets(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    /**
     * Null arguments are skipped, so three nulls give an empty set. The set keeps TransitionSet's
     * default ordering, so its members run together.
     */
    @Override
    public Object mergeTransitionsTogether(Object transition1, Object transition2, Object transition3) {
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition)transition1);
        }

        if (transition2 != null) {
            transitionSet.addTransition((Transition)transition2);
        }

        if (transition3 != null) {
            transitionSet.addTransition((Transition)transition3);
        }

        return transitionSet;
    }

    /**
     * On end the listener removes itself, so it acts only once: it makes exitingView GONE and each
     * transitioning view VISIBLE. Cancel does nothing.
     */
    @Override
    public void scheduleHideView(Object container, final View exitingView, final ArrayList<View> transitioningViews) {
        Transition transition = (Transition)container;
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                exitingView.setVisibility(View.GONE);
                int count = transitioningViews.size();
                for (int i = 0; i < count; ++i) {
                    transitioningViews.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    /**
     * Ordering 1 runs the first two transitions one after the other. Examples: all three non-null
     * gives {sequential(t1, t2), t3}; only t2 gives t2; only t3 gives a set holding t3; all null
     * gives null.
     */
    @Override
    public Object mergeTransitionsInSequence(Object transition1Obj, Object transition2Obj, Object transition3Obj) {
        Transition transition1 = (Transition)transition1Obj;
        Transition transition2 = (Transition)transition2Obj;
        Transition transition3 = (Transition)transition3Obj;
        if (transition1 != null && transition2 != null) {
            transition1 = (new TransitionSet()).addTransition(transition1).addTransition(transition2).setOrdering(1);
        } else if (transition1 == null) {
            if (transition2 != null) {
                transition1 = transition2;
            } else {
                transition1 = null;
            }
        }

        if (transition3 != null) {
            TransitionSet set = new TransitionSet();
            if (transition1 != null) {
                set.addTransition(transition1);
            }

            set.addTransition(transition3);
            return set;
        } else {
            return transition1;
        }
    }

    /**
     * Hands the transition to TransitionManager for the next layout change under sceneRoot.
     */
    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition)transitionObj);
    }

    /**
     * On end, each non-null exit, enter or overall transition loses its matching view list through
     * replaceTargets with no replacement. Cancel does nothing, and this listener stays attached.
     */
    @Override
    public void scheduleRemoveTargets(Object transitionObj, final Object exitTransitionObj, final ArrayList<View> exitingViews, final Object enterTransitionObj, final ArrayList<View> enteringViews, final Object overallTransitionObj, final ArrayList<View> hiddenViews) {
        Transition transition = (Transition)transitionObj;
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (exitTransitionObj != null) {
                    replaceTargets(exitTransitionObj, exitingViews, null);
                }

                if (enterTransitionObj != null) {
                    replaceTargets(enterTransitionObj, enteringViews, null);
                }

                if (overallTransitionObj != null) {
                    replaceTargets(overallTransitionObj, hiddenViews, null);
                }

            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    /**
     * The set's own targets are replaced directly. replaceTargets then walks only its children.
     */
    @Override
    public void swapSharedElementTargets(Object transitionObj, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn) {
        TransitionSet sharedElementTransition = (TransitionSet)transitionObj;
        if (sharedElementTransition != null) {
            sharedElementTransition.getTargets().clear();
            sharedElementTransition.getTargets().addAll(sharedElementsIn);
            replaceTargets(sharedElementTransition, sharedElementsOut, sharedElementsIn);
        }

    }

    /**
     * A leaf is changed only when its target views have the same size as sharedElementsOut and
     * contain all of it; explicit id, name or type targets block the change. New views are added
     * before old ones are removed. Example: targets [a, b], out [b, a], in [c] ends as [c]; with a
     * null in-list, a and b are just removed.
     */
    @Override
    public void replaceTargets(Object transitionObj, ArrayList<View> sharedElementsOut, ArrayList<View> sharedElementsIn) {
        Transition transition = (Transition)transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet)transition;
            int numTransitions = set.getTransitionCount();

            for(int i = 0; i < numTransitions; ++i) {
                Transition child = set.getTransitionAt(i);
                replaceTargets(child, sharedElementsOut, sharedElementsIn);
            }
        } else if (!hasExplicitTargets(transition)) {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == sharedElementsOut.size() && targets.containsAll(sharedElementsOut)) {
                int count = sharedElementsIn == null ? 0 : sharedElementsIn.size();

                for(int i = 0; i < count; ++i) {
                    transition.addTarget(sharedElementsIn.get(i));
                }

                for(int i = sharedElementsOut.size() - 1; i >= 0; --i) {
                    transition.removeTarget(sharedElementsOut.get(i));
                }
            }
        }

    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition)transitionObj).addTarget(view);
        }

    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition)transitionObj).removeTarget(view);
        }

    }

    /**
     * Each query returns the rect given here, or null when none was given.
     */
    @Override
    public void setEpicenter(Object transitionObj, final Rect epicenter) {
        if (transitionObj != null) {
            ((Transition)transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter == null ? null : epicenter;
                }
            });
        }

    }
}
