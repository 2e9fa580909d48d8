package camera.processing;

import model.ProcessResult;

/**
 * Turns one ProcessRequest into a ProcessResult.
 */
public interface Processor {
    ProcessResult process(ProcessRequest processRequest);
}
