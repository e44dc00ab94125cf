/*
 * One step of a flow: a transition id, an integer state and a typed payload, in a Serializable
 * holder whose setters return the object for chaining. toString prints all three fields, the
 * payload through its own toString.
 */
package com.talrinor.customer.common.flow.param;

import java.io.Serializable;

public class FlowTransition<T> implements Serializable {
	
    private static final long serialVersionUID = 9188331235105720340L;
    
    private String transitionId;
    /**
     * Boxed, so getState returns null until setState is called; setState takes a primitive int, so
     * the state cannot be set back to null.
     */
    private Integer state;
    private T param;
    
    public Integer getState() {
        return state;
    }

    public FlowTransition setState(int state) {
        this.state = state;
        return this;
    }

    public String getTransitionId() {
        return transitionId;
    }

    public FlowTransition setTransitionId(String transitionId) {
        this.transitionId = transitionId;
        return this;
    }

    public T getParam() {
        return param;
    }

    public FlowTransition setParam(T param) {
        this.param = param;
        return this;
    }

    @Override
    public String toString() {
        return "FlowTransition{" +
                "transitionId='" + transitionId + '\'' +
                ", state=" + state +
                ", param=" + param +
                '}';
    }
}
