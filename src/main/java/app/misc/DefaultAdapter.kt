/*
 * Declares a single class implementing both request and response handler interfaces.
 */
package app.misc

import request.RequestHandler
import response.ResponseHandler

class DefaultAdapter : RequestHandler, ResponseHandler
