// injected into the arrival-notice page; no page changes are needed here
