<SetMark6Alert><Status>0</Status></SetMark6Alert>
