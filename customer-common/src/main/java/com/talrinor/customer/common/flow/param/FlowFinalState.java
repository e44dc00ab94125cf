/*
 * Integer codes for the final state of a flow, held as interface constants.
 */
package com.talrinor.customer.common.flow.param;

public interface FlowFinalState {
	
	int INIT 			= -1;
    int INVALID 		= 0;
    int SUCCESS 		= 1;
    int FAIL 			= 11;
    
}
