<Mark6Alert><Item>result</Item></Mark6Alert>
